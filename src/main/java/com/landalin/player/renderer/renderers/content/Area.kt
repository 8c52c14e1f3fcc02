/*
 * Mutable rectangle given by position and size; its text form shows x and y only.
 */
package com.landalin.player.renderer.renderers.content

data class Area(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Float
) {
    override fun toString(): String {
        return "Area: {x:$x, y:$y}"
    }
}
