/*
 * Pairs two menu flags and makes them Parcelable by hand, writing each Boolean as one byte.
 */
package com.landalin.common.models

import android.os.Parcel
import android.os.Parcelable

data class MenuPreferences(
    val isFirstStart: Boolean,
    val isLightClicked: Boolean
) : Parcelable {

    /**
     * Reads bytes in the order writeToParcel writes them; any nonzero byte counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isFirstStart) 1 else 0)
        parcel.writeByte(if (isLightClicked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MenuPreferences> {
        override fun createFromParcel(parcel: Parcel): MenuPreferences {
            return MenuPreferences(parcel)
        }

        override fun newArray(size: Int): Array<MenuPreferences?> {
            return arrayOfNulls(size)
        }
    }
}
