/*
 * Enumerates the restriction kinds. XML mapping goes through RestrictionTypeConverter, and a
 * parcel stores each constant by its name.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import com.landalin.common.models.scripts.converter.RestrictionTypeConverter

import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

@Root(name = "type")
@Convert(RestrictionTypeConverter::class)
enum class RestrictionType: Parcelable {
    period,
    size,
    daysofweek,
    interval,
    circle,
    locale,
    polygon,;

    override fun describeContents(): Int {
        // 0 if none of special objects are presented in the parcel.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<RestrictionType> {
        override fun createFromParcel(parcel: Parcel): RestrictionType {
            // valueOf needs the exact constant name, so a name not in this enum, or one in a
            // different case, throws IllegalArgumentException, and a null string fails the !!
            // check.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RestrictionType?> {
            return arrayOfNulls(size)
        }
    }
}
