package com.landalin.common.enums

/**
 * Horizontal direction of a swipe or slide change; get() is the sign of the movement along x.
 */
enum class Direction(private val sign: Int) {
    TO_LEFT(-1),
    TO_RIGHT(1);

    fun get(): Int = sign

    fun revert(): Direction = if (this == TO_LEFT) TO_RIGHT else TO_LEFT
}
