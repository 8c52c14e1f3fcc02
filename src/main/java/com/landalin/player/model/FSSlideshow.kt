/*
 * Slideshow full-screen payload that parcels its path, path list and filename; the close callback
 * is never written, so an instance rebuilt from a parcel has none.
 */
package com.landalin.player.model

import android.os.Parcel
import android.os.Parcelable

internal class FSSlideshow(val path: String, val pathArray: List<String>, val filename: String, val onCloseWithId: ((String) -> Unit)?) : FullScreenData(), Parcelable {

	/**
	 * Reads in the same order writeToParcel writes; a missing string or list falls back to an
	 * empty value.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString() ?: "",
		parcel.createStringArrayList() ?: emptyList(),
		parcel.readString() ?: "",
		null
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(path)
		parcel.writeStringList(pathArray)
		parcel.writeString(filename)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<FSSlideshow> {
		override fun createFromParcel(parcel: Parcel): FSSlideshow {
			return FSSlideshow(parcel)
		}

		override fun newArray(size: Int): Array<FSSlideshow?> {
			return arrayOfNulls(size)
		}
	}
}
