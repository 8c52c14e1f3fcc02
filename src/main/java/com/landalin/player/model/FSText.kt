/*
 * Full-screen payload wrapping an optional bitmap, parcelled by nesting the bitmap as its own
 * Parcelable.
 */
package com.landalin.player.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

internal class FSText(val bitmap: Bitmap?) : FullScreenData(), Parcelable {
	/**
	 * The Bitmap class loader lets the nested parcelable be instantiated; a null bitmap written
	 * out reads back as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(Bitmap::class.java.classLoader)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(bitmap, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<FSText> {
		override fun createFromParcel(parcel: Parcel): FSText {
			return FSText(parcel)
		}

		override fun newArray(size: Int): Array<FSText?> {
			return arrayOfNulls(size)
		}
	}
}
