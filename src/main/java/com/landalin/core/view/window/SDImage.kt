/*
 * Share payload for an image that can be passed to Parcel-based APIs, but parceling keeps neither
 * the bitmap nor the save callback.
 */
package com.landalin.core.view.window

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class SDImage(val image: Bitmap?, onSavePath: ((String) -> Unit)?) : ShareData(onSavePath), Parcelable {
    constructor() : this(null, null)

    // The bitmap is not written; a restored instance has no image.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(null, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SDImage> {
        /**
         * Reads nothing from the parcel, so every restored instance has a null image and a null
         * onSavePath.
         */
        override fun createFromParcel(parcel: Parcel): SDImage {
            return SDImage()
        }

        override fun newArray(size: Int): Array<SDImage?> {
            return arrayOfNulls(size)
        }
    }
}
