/*
 * Share payload for a video file path. Only the path survives parceling, and the save callback is
 * always null after a round trip.
 */
package com.landalin.core.view.window

import android.os.Parcel
import android.os.Parcelable

class SDVideo(
    val videoPath : String,
    onSavePath: ((String) -> Unit)?
) : ShareData(onSavePath), Parcelable {
    /**
     * A null string read from the parcel becomes an empty path.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SDVideo> {
        override fun createFromParcel(parcel: Parcel): SDVideo {
            return SDVideo(parcel)
        }

        override fun newArray(size: Int): Array<SDVideo?> {
            return arrayOfNulls(size)
        }
    }
}
