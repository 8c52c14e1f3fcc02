/*
 * Half-open interval check: Range(0, 5) includes 0 and 4, but not 5.
 */
package com.landalin.player.renderer.utils

class Range<T>(val start: T, val end: T) where T : Number, T : Comparable<T> {

    fun isInclude(value: T): Boolean {
        return start <= value && value < end
    }
}
