/*
 * Video full-screen payload where only path, seek position, live flag and dimensions go into a
 * parcel, so ids and the close-with-seek callback are lost on unparcelling.
 */
package com.landalin.player.model

import android.os.Parcel
import android.os.Parcelable
import com.landalin.common.models.analytics.Ids

internal class FSVideo(
	val path: String,
	val seekTo: Int,
	val isLiveStream: Boolean,
	val width: Int,
	val height: Int,
	val ids: Ids?,
	val onCloseWithSeek: ((Int) -> Unit)?
) : FullScreenData(), Parcelable {

	/**
	 * Fields are read in writeToParcel order; the live flag is one byte, where any nonzero value
	 * means true, e.g. 1 gives true.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString() ?: "",
		parcel.readInt(),
		parcel.readByte() != 0.toByte(),
		parcel.readInt(),
		parcel.readInt(),
		null,
		null
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(path)
		parcel.writeInt(seekTo)
		parcel.writeByte(if (isLiveStream) 1 else 0)
		parcel.writeInt(width)
		parcel.writeInt(height)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<FSVideo> {
		override fun createFromParcel(parcel: Parcel): FSVideo {
			return FSVideo(parcel)
		}

		override fun newArray(size: Int): Array<FSVideo?> {
			return arrayOfNulls(size)
		}
	}
}
