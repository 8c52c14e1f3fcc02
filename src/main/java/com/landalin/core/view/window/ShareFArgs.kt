/*
 * Moves a ShareData payload in and out of a Bundle under the key "shareData". fromBundle throws
 * IllegalArgumentException when the key is missing or its value is null.
 */
package com.landalin.core.view.window

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ShareFArgs(
    val shareData: ShareData
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // ShareData itself is Serializable but not Parcelable, so this test is false. Every
        // payload therefore goes through putSerializable, including SDImage and SDVideo, even
        // though those subclasses are also Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ShareData::class.java)) {
            result.putParcelable("shareData", this.shareData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShareData::class.java)) {
            result.putSerializable("shareData", this.shareData as Serializable)
        } else {
            throw UnsupportedOperationException(
                ShareData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareFArgs {
            // Lets the bundle resolve the ShareData subclasses with the app's class loader.
            bundle.classLoader = ShareFArgs::class.java.classLoader
            val __shareData : ShareData?
            if (bundle.containsKey("shareData")) {
                if (Parcelable::class.java.isAssignableFrom(ShareData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShareData::class.java)) {
                    // The stored value is the concrete subclass, which this cast widens to
                    // ShareData.
                    __shareData = bundle.get("shareData") as ShareData?
                } else {
                    throw UnsupportedOperationException(
                        ShareData::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__shareData == null) {
                    throw IllegalArgumentException("Argument \"shareData\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shareData\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return ShareFArgs(__shareData)
        }
    }
}
