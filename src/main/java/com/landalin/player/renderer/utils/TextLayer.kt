/*
 * A layer holding editable text, color and font size, whose scale is limited to between 0.2 and
 * 1.0 and starts at 0.8.
 */
package com.landalin.player.renderer.utils

class TextLayer(
    var text: String,
    var textColor: String,
    val fontSize: Float,
) : Layer() {
    override val maxScale: Float get() = Limits.MAX_SCALE
    override val minScale: Float get() = Limits.MIN_SCALE
    override fun initialScale() = Limits.INITIAL_SCALE
    internal interface Limits {
        companion object {
            const val MAX_SCALE = 1.0f
            const val MIN_SCALE = 0.2f
            const val INITIAL_SCALE = 0.8f
        }
    }
}
