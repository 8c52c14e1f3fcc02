/*
 * Holds a 4x4 float matrix as four Vec4F rows named x, y, z and w. It is built from a flat array
 * whose first sixteen floats fill the rows in four-element runs, and it is flattened back by
 * joining each row's data in that same order.
 */
package com.landalin.common.models.math

data class Matrix44F(
    val x: Vec4F,
    val y: Vec4F,
    val z: Vec4F,
    val w: Vec4F
) {
    companion object {
        fun empty(): Matrix44F {
            return Matrix44F(Vec4F.empty(), Vec4F.empty(), Vec4F.empty(), Vec4F.empty())
        }
    }

    /**
     * Reads only indices 0 through 15, so a shorter array throws and any extra elements are
     * ignored.
     */
    constructor(data: FloatArray) : this(
        Vec4F(data[0], data[1], data[2], data[3]),
        Vec4F(data[4], data[5], data[6], data[7]),
        Vec4F(data[8], data[9], data[10], data[11]),
        Vec4F(data[12], data[13], data[14], data[15])
    )

    fun concatenate(a: FloatArray, b: FloatArray): FloatArray {
        val aLen = a.size
        val bLen = b.size
        // The result has length aLen + bLen, so arrays of 4 and 4 give 8, with b placed right
        // after a.
        val c = FloatArray(aLen + bLen)
        a.copyInto(c)
        b.copyInto(c, aLen, 0, bLen)
        return c
    }

    val data: FloatArray
        get() = concatenate(concatenate(x.data, y.data), concatenate(z.data, w.data))

    fun clone(): Matrix44F {
        return Matrix44F(data.clone())
    }
}
