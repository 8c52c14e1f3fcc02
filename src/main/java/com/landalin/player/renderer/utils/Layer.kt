package com.landalin.player.renderer.utils

/**
 * A drawable layer with the scale range that a pinch may give it.
 */
abstract class Layer {
    open val maxScale: Float get() = 1f
    open val minScale: Float get() = 1f
    open fun initialScale(): Float = 1f
}
