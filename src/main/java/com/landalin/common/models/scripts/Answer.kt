/*
 * Represents one selectable answer with an id, its text and a checked flag, written to a Parcel as
 * an int, a string and an int.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

class Answer(
    val id: Int,
    val text :String,
    var isChecked: Boolean = false
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        // True is stored as 1, and on reading any nonzero int counts as checked.
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
