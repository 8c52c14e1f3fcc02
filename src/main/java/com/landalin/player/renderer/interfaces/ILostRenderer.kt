/*
 * Contract for renderers that can show a start and an end animation.
 */
package com.landalin.player.renderer.interfaces

interface ILostRenderer {
    fun showStartAnimation()
    fun showEndAnimation()
}
