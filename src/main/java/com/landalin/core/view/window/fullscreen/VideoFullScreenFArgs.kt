/*
 * Carries the single FSVideo navigation argument under the key "data" and converts it to and from
 * a Bundle. Both directions check at runtime whether FSVideo is Parcelable or Serializable and
 * store or read it that way. They throw UnsupportedOperationException if it is neither.
 */
package com.landalin.core.view.window.fullscreen

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.player.model.FSVideo
import java.io.Serializable

internal data class VideoFullScreenFArgs(
    val data: FSVideo
) : NavArgs {
    fun toBundle() = Bundle().also {
        // Parcelable is checked first, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FSVideo::class.java)){
            it.putParcelable("data", data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FSVideo::class.java)) {
            it.putSerializable("data", data as Serializable)
        } else {
            throw UnsupportedOperationException(FSVideo::class.java.name +" must implement Parcelable or Serializable or must " +
                "be an Enum.")
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoFullScreenFArgs {
            // The class loader must be set before reading so the stored FSVideo can be
            // unmarshalled.
            bundle.classLoader = VideoFullScreenFArgs::class.java.classLoader
            if (!bundle.containsKey("data")) {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val data : FSVideo?
            when {
                Parcelable::class.java.isAssignableFrom(FSVideo::class.java) ||
                    Serializable::class.java.isAssignableFrom(FSVideo::class.java) -> {
                    // get returns the value however it was stored, so one cast serves both cases.
                    data = bundle.get("data") as FSVideo?
                }
                else -> {
                    throw UnsupportedOperationException(FSVideo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            // A key present with a null value is rejected, keeping data non-null.
            if (data == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            }
            return VideoFullScreenFArgs(data)
        }
    }
}
