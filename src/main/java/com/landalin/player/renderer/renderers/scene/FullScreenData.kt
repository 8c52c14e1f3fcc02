/*
 * Holds the size and scene centre for fullscreen mode; height is 1 unless given.
 */
package com.landalin.player.renderer.renderers.scene

class FullScreenData(
    val width: Float,
    val height: Float = 1f,
    val sceneCenterX: Float,
    val sceneCenterY: Float
)
