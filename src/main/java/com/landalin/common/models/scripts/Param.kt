package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "param", strict = false)
class Param(
    @field:Attribute(name = "name")
    var name: String,
    @field:Attribute(name = "value")
    var value: String
) : Parcelable {
    /**
     * No-arg constructor for Simple XML. Both attributes are required, so they replace the empty
     * strings.
     */
    constructor() : this("", "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<Param> {
        override fun createFromParcel(parcel: Parcel): Param {
            // Reads name then value, in the order they were written. Both are non-null properties.
            return Param(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Param?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Param(name='$name', value='$value')"
    }
}
