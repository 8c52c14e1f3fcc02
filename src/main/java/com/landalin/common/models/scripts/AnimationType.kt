/*
 * Names the two animation kinds, opacity and none, which script XML selects through a custom
 * converter. Each value travels through a Parcel as its constant name, which CREATOR turns back
 * into the value with valueOf.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import com.landalin.common.models.scripts.converter.AnimationTypeConverter
import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

@Root(name = "animation")
@Convert(AnimationTypeConverter::class)
enum class AnimationType: Parcelable {
    opacity, none;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnimationType> = object : Parcelable.Creator<AnimationType> {
            // Throws if the string read is null or is not exactly opacity or none.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<AnimationType?> = arrayOfNulls(size)
        }

    }
}
