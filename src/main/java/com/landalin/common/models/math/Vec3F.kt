/*
 * Represents a 3D float vector with component-wise addition and subtraction and scaling by a
 * number. Each operator returns a new Vec3F and leaves its operands unchanged. A vector is built
 * from a Parcel, a float array or three floats, and it is written to a Parcel as x, y and z in
 * that order.
 */
package com.landalin.common.models.math

import android.os.Parcel
import android.os.Parcelable

/**
 * The class is open, but the private setters let only this class write x, y and z.
 */
open class Vec3F() : Parcelable {
    var x: Float = 0f
        private set
    var y: Float = 0f
        private set
    var z: Float = 0f
        private set

    /**
     * Reads in the same x, y, z order that writeToParcel uses.
     */
    constructor(parcel: Parcel) : this() {
        x = parcel.readFloat()
        y = parcel.readFloat()
        z = parcel.readFloat()
    }

    /**
     * Uses only indices 0 to 2.
     */
    constructor(arr: FloatArray) : this() {
        x = arr[0]
        y = arr[1]
        z = arr[2]
    }

    constructor(x: Float, y: Float, z: Float) : this() {
        this.x = x
        this.y = y
        this.z = z
    }

    val data: FloatArray get() = floatArrayOf(x, y, z)

    operator fun minus(vec3F: Vec3F): Vec3F {
        return Vec3F(x - vec3F.x, y - vec3F.y, z - vec3F.z)
    }

    operator fun plus(vec3F: Vec3F): Vec3F {
        return Vec3F(x + vec3F.x, y + vec3F.y, z + vec3F.z)
    }

    /**
     * For example, Vec3F(1f, 2f, 3f) * 2f gives 2.0;4.0;6.0.
     */
    operator fun times(value: Float): Vec3F {
        return Vec3F(x * value, y * value, z * value)
    }

    /**
     * Joins the components with semicolons, for example 1.0;2.0;3.0.
     */
    override fun toString(): String {
        return "$x;$y;$z"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(z)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Vec3F> {
        /**
         * Always builds a plain Vec3F, even if the object that was written was a subclass.
         */
        override fun createFromParcel(parcel: Parcel): Vec3F {
            return Vec3F(parcel)
        }

        override fun newArray(size: Int): Array<Vec3F?> = arrayOfNulls(size)
    }
}
