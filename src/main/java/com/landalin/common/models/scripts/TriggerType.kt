/*
 * Lists the trigger kinds on_tap and on_finish; TriggerTypeConverter handles the XML mapping, and
 * a parcel holds only the constant's name, which CREATOR turns back into the constant with
 * valueOf.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable

import com.landalin.common.models.scripts.converter.TriggerTypeConverter

import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

@Convert(TriggerTypeConverter::class)
@Root(name = "trigger")
enum class TriggerType : Parcelable {
    on_tap,
    on_finish;

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TriggerType> {
            // Throws if the parcelled string is null or matches no constant name.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<TriggerType>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)
}
