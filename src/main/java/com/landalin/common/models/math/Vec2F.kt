/*
 * Holds a 2D float point whose x and y can be set only by its constructors.
 */
package com.landalin.common.models.math

class Vec2F {
    var x: Float
        private set
    var y: Float
        private set

    /**
     * Reads only indices 0 and 1, so an array with fewer than two elements throws.
     */
    constructor(arr: FloatArray) {
        x = arr[0]
        y = arr[1]
    }

    constructor(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    constructor(x: Int, y: Int) {
        this.x = x.toFloat()
        this.y = y.toFloat()
    }
    
    /**
     * Returns a new array on each read.
     */
    val data: FloatArray get() = floatArrayOf(x, y)

    override fun toString(): String {
        return "Vec2F(x=$x, y=$y)"
    }
}
