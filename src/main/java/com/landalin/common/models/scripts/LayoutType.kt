/*
 * Lists the layout types an XML layout type value may hold; there is one constant, ar, which
 * Layout's no-argument constructor uses. LayoutTypeConverter does the parsing. A Parcel carries
 * only the constant's name, and valueOf restores it, throwing for an unknown name.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import com.landalin.common.models.scripts.converter.LayoutTypeConverter

import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

@Root(name = "type")
@Convert(LayoutTypeConverter::class)
enum class LayoutType : Parcelable {
    ar;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<LayoutType> {
        override fun createFromParcel(parcel: Parcel): LayoutType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LayoutType?> {
            return arrayOfNulls(size)
        }
    }
}
