/*
 * Holds a named string value read from the name and value attributes of an alias XML element, and
 * carries both through a Parcel as two strings. The no-arg constructor gives the XML reader an
 * instance to fill.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "alias", strict = false)
class Alias(
    @field:Attribute(name = "name")
    var name: String,

    @field:Attribute(name = "value")
    var value: String
): Parcelable {

    constructor() : this("", "")

    override fun writeToParcel(dest: Parcel, p1: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Alias>{
        /**
         * Reads name and then value, matching writeToParcel, and a null string throws.
         */
        override fun createFromParcel(parcel: Parcel): Alias {
            return Alias(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Alias?> {
            return arrayOfNulls(size)
        }
    }
}
