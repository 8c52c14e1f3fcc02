/*
 * Lists the two key colours, green and blue, and parcels each one by its constant name.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

enum class ChromaKey: Parcelable {
    green, blue;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ChromaKey> {
        override fun createFromParcel(parcel: Parcel): ChromaKey {
            // Throws on a null or unknown name; Content.chromaKey reads the same names from params
            // and turns such failures into null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChromaKey?> {
            return arrayOfNulls(size)
        }
    }
}
