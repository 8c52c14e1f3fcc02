/*
 * Holds a 2D int point whose coordinates only its constructors can set. It can be sent through an
 * Android Parcel, converted to a Vec2F or flattened to an int array.
 */
package com.landalin.common.models.math

import android.os.Parcel
import android.os.Parcelable

class Vec2I() : Parcelable {
    var x: Int = 0
        private set
    var y: Int = 0
        private set

    /**
     * Reads x and then y, the same order writeToParcel writes them, so changing only one of the
     * two orders would swap the coordinates.
     */
    constructor(parcel: Parcel) : this() {
        x = parcel.readInt()
        y = parcel.readInt()
    }

    constructor(arr: IntArray) : this() {
        x = arr[0]
        y = arr[1]
    }

    constructor(x: Int, y: Int) : this() {
        this.x = x
        this.y = y
    }
    
    fun toFloat(): Vec2F {
        return Vec2F(x.toFloat(), y.toFloat())
    }

    /**
     * Internal, so only code in the same module sees this array.
     */
    internal val data: IntArray get() = intArrayOf(x, y)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    /**
     * Returns 0 because the parcel holds only plain ints and no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Must be named CREATOR for Android to rebuild the object, and newArray returns an array of
     * the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Vec2I> {
        override fun createFromParcel(parcel: Parcel): Vec2I {
            return Vec2I(parcel)
        }

        override fun newArray(size: Int): Array<Vec2I?> = arrayOfNulls(size)
    }
}
