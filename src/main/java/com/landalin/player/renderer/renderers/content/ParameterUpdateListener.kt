/*
 * Callbacks for move and scale gestures and for depth and alpha changes.
 */
package com.landalin.player.renderer.renderers.content

interface ParameterUpdateListener {
    fun onMove(x: Float, y: Float)
    fun onScale(scale: Float)
    fun onZPositionUpdate()
    fun onAlphaUpdate()
}
