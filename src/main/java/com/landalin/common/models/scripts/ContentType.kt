/*
 * Enumerates the content kinds that a content element's type attribute selects through a custom
 * converter, and parcels each value by its constant name. The _3d constant begins with an
 * underscore because a Kotlin name cannot start with a digit.
 */
package com.landalin.common.models.scripts

import android.os.Parcel
import android.os.Parcelable
import com.landalin.common.models.scripts.converter.ContentTypeConverter
import org.simpleframework.xml.Root
import org.simpleframework.xml.convert.Convert

@Root(name = "type")
@Convert(ContentTypeConverter::class)
enum class ContentType: Parcelable {
    video, images, image, text, audio, _3d, timer, loading, fullScreenButton, slideShowButtons, zoomButtons, playButton;
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContentType> = object : Parcelable.Creator<ContentType> {
            // valueOf expects the exact constant name, including the underscore in _3d, and throws
            // otherwise.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int): Array<ContentType?> = arrayOfNulls(size)
        }

    }
}
