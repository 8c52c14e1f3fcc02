/*
 * Lists the interpolation curves that an XML interpolator value can name.
 * InterpolatorTypeConverter parses them instead of Simple XML's default enum handling. A Parcel
 * carries only the constant's name, and createFromParcel turns that back into a constant with
 * valueOf.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import com.landalin.common.models.scripts.converter.InterpolatorTypeConverter

import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

@Root(name = "interpolator")
@Convert(InterpolatorTypeConverter::class)
enum class InterpolatorType : Parcelable {
    linear,
    ease_in,
    ease_out,
    ease_in_ease_out;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<InterpolatorType> {
        override fun createFromParcel(parcel: Parcel): InterpolatorType {
            // valueOf throws IllegalArgumentException when the name matches none of the four
            // constants, so the writer and the reader must share this enum.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InterpolatorType?> {
            return arrayOfNulls(size)
        }
    }
}
