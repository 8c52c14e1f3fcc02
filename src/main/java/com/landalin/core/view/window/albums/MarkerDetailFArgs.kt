/*
 * Carries the three arguments of the marker detail screen and converts them to and from a Bundle
 * under fixed string keys. toBundle and fromBundle must agree on every key name and value type, so
 * renaming a key in one requires the same change in the other.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import java.io.Serializable

data class MarkerDetailFArgs(
    val overviewMarkers: OverviewMarkers,
    val isAlbumLoaded: Boolean,
    val albumID: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is chosen by a runtime check on the declared OverviewMarkers class, not on
        // the instance. Parcelable is tested first, so a type that implements both interfaces is
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(OverviewMarkers::class.java)) {
            result.putParcelable("overviewMarkers", this.overviewMarkers as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OverviewMarkers::class.java)) {
            result.putSerializable("overviewMarkers", this.overviewMarkers as Serializable)
        } else {
            throw UnsupportedOperationException(OverviewMarkers::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // isAlbumLoaded and albumID are written unconditionally, so a valid bundle always holds
        // all three keys that fromBundle requires.
        result.putBoolean("isAlbumLoaded", this.isAlbumLoaded)
        result.putString("albumID", this.albumID)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarkerDetailFArgs {
            // Setting the class loader lets the Bundle unmarshal the stored OverviewMarkers with
            // the app's own classes when it reads that value.
            bundle.classLoader = MarkerDetailFArgs::class.java.classLoader
            val __overviewMarkers : OverviewMarkers?
            if (bundle.containsKey("overviewMarkers")) {
                if (Parcelable::class.java.isAssignableFrom(OverviewMarkers::class.java) || Serializable::class.java.isAssignableFrom(OverviewMarkers::class.java)) {
                    // bundle.get returns the value in whichever form toBundle stored it, so a
                    // single cast covers both the Parcelable and the Serializable path.
                    __overviewMarkers = bundle.get("overviewMarkers") as OverviewMarkers?
                } else {
                    throw UnsupportedOperationException(OverviewMarkers::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected separately from a missing key,
                // so each failure has its own message.
                if (__overviewMarkers == null) {
                    throw IllegalArgumentException("Argument \"overviewMarkers\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"overviewMarkers\" is missing and does not have an android:defaultValue")
            }
            val __isAlbumLoaded : Boolean
            // The containsKey check is needed because getBoolean returns false for a missing key.
            // Without it, an absent argument would silently read as "not loaded".
            if (bundle.containsKey("isAlbumLoaded")) {
                __isAlbumLoaded = bundle.getBoolean("isAlbumLoaded")
            } else {
                throw IllegalArgumentException("Required argument \"isAlbumLoaded\" is missing and does not have an android:defaultValue")
            }
            val __albumID : String
            if (bundle.containsKey("albumID")) {
                // getString yields null both for a stored null and for a value of the wrong type.
                // Either case throws here instead of producing an empty album id.
                __albumID = bundle.getString("albumID") ?: throw IllegalArgumentException("Argument \"albumID\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"albumID\" is missing and does not have an android:defaultValue")
            }
            return MarkerDetailFArgs(__overviewMarkers, __isAlbumLoaded, __albumID)
        }
    }
}
