package com.landalin.common.models.math

/**
 * One row of a 4x4 matrix.
 */
data class Vec4F(val a: Float, val b: Float, val c: Float, val d: Float) {
    val data: FloatArray get() = floatArrayOf(a, b, c, d)

    companion object {
        fun empty(): Vec4F = Vec4F(0f, 0f, 0f, 0f)
    }
}
