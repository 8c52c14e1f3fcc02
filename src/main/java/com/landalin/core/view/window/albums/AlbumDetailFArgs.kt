/*
 * Carries the one required argument of the album detail screen, an AlbumData stored under the key
 * "albumData". fromBundle rebuilds it from a Bundle and throws IllegalArgumentException if the key
 * is missing or holds null. It throws UnsupportedOperationException if AlbumData is neither
 * Parcelable nor Serializable. toBundle writes the value back under the same key.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.albums.service.AlbumData
import java.io.Serializable

data class AlbumDetailFArgs(
    val albumData: AlbumData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumDetailFArgs {
            // The bundle needs this class loader before it is read, so that the stored AlbumData
            // can be rebuilt as the app's own class.
            bundle.classLoader = AlbumDetailFArgs::class.java.classLoader
            val __albumData : AlbumData?
            if (bundle.containsKey("albumData")) {
                // This tests the AlbumData type, not the stored value, so a type that qualifies
                // passes whatever the bundle holds.
                if (Parcelable::class.java.isAssignableFrom(AlbumData::class.java) ||
                        Serializable::class.java.isAssignableFrom(AlbumData::class.java)) {
                    __albumData = bundle.get("albumData") as AlbumData?
                } else {
                    throw UnsupportedOperationException(AlbumData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Covers a key that is present but was put in with null.
                if (__albumData == null) {
                    throw IllegalArgumentException("Argument \"albumData\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"albumData\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return AlbumDetailFArgs(__albumData)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is always stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(AlbumData::class.java)) {
            __result.putParcelable("albumData", this.albumData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AlbumData::class.java)) {
            __result.putSerializable("albumData", this.albumData as Serializable)
        } else {
            throw UnsupportedOperationException(AlbumData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
