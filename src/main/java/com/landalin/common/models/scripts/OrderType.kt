/*
 * Lists two orderings, random and sequence. As a Parcelable it writes only its constant name, and
 * createFromParcel restores the constant with valueOf, which throws on an unknown name.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

enum class OrderType : Parcelable {
    random,
    sequence;
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<OrderType> {
        override fun createFromParcel(parcel: Parcel): OrderType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OrderType?> {
            return arrayOfNulls(size)
        }
    }
}
