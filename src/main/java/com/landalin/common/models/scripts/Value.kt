/*
 * Holds an id and an index read from a value XML element, and parcels them as a string followed by
 * an int.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Neither attribute sets required = false, so Simple XML rejects an element missing id or index,
 * while unknown extras are skipped.
 */
@Root(name = "value", strict = false)
class Value(
    @field:Attribute(name = "id") var id: String = "",
    @field:Attribute(name = "index") var index: Int = 0
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Value> = object : Parcelable.Creator<Value> {
            // Reads in the order writeToParcel writes; a null id string becomes empty.
            override fun createFromParcel(source: Parcel): Value = Value(source.readString().orEmpty(), source.readInt())
            override fun newArray(size: Int): Array<Value?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(index)
    }
}
