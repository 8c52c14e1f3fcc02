/*
 * Pairs a float range with the index of its state.
 */
package com.landalin.player.renderer.utils

class Interval(val start: Float, val end: Float, val index: Int) {

    val range = Range(start, end)

    fun isInclude(value: Float) = range.isInclude(value)
}
