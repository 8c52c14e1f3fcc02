/*
 * Holds one XML dataState element, with its id, index and rawValue attributes, so it can be read
 * by Simple XML and passed between Android components in a Parcel. writeToParcel and
 * createFromParcel must keep the same order of values: string, then int, then float.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "dataState", strict = false)
class DataState(
    @field:Attribute(name = "id")
    var id: String,
    @field:Attribute(name = "index")
    var index: Int,
    @field:Attribute(name = "rawValue")
    var rawValue: Float
) : Parcelable {
    /**
     * Gives the XML parser an object to create before it sets the annotated fields.
     */
    constructor() : this("", -1, -1f)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(index)
        parcel.writeFloat(rawValue)
    }

    companion object CREATOR : Parcelable.Creator<DataState> {
        override fun createFromParcel(parcel: Parcel): DataState {
            // Reads the values in the order writeToParcel wrote them.
            return DataState(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<DataState?> {
            return arrayOfNulls(size)
        }
    }
}
