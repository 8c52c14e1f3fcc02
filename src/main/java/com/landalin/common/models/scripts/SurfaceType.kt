/*
 * Lists the surface kinds plane and cylinder; SurfaceTypeConverter handles the XML mapping, and a
 * parcel holds only the constant's name, which CREATOR turns back into the constant with valueOf.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import com.landalin.common.models.scripts.converter.SurfaceTypeConverter

import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

@Convert(SurfaceTypeConverter::class)
@Root(name = "surface")
enum class SurfaceType : Parcelable {
    plane,
    cylinder;

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SurfaceType> {
            // Throws if the parcelled string is null or matches no constant name.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<SurfaceType>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
}
