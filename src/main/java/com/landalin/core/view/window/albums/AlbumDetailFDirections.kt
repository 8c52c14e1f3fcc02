/*
 * Describes the one navigation action from album detail to marker detail. The private constructor
 * leaves the companion's toMarkerDetail as the only way to build it. The result carries the
 * destination id and a Bundle with the keys overviewMarkers, isAlbumLoaded and albumID.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.landalin.R
import java.io.Serializable

class AlbumDetailFDirections private constructor() {
    private data class ToMarkerDetail(
        val overviewMarkers: OverviewMarkers,
        val isAlbumLoaded: Boolean,
        val albumID: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.toMarkerDetail

        /**
         * Builds a new Bundle on every read. OverviewMarkers goes in as Parcelable if it can,
         * otherwise as Serializable, and otherwise the read throws.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(OverviewMarkers::class.java)) {
                result.putParcelable("overviewMarkers", this.overviewMarkers as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OverviewMarkers::class.java)) {
                result.putSerializable("overviewMarkers", this.overviewMarkers as Serializable)
            } else {
                throw UnsupportedOperationException(OverviewMarkers::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("isAlbumLoaded", this.isAlbumLoaded)
            result.putString("albumID", this.albumID)
            return result
        }
    }

    companion object {
        fun toMarkerDetail(
            overviewMarkers: OverviewMarkers,
            isAlbumLoaded: Boolean,
            albumID: String
        ): NavDirections = ToMarkerDetail(overviewMarkers, isAlbumLoaded, albumID)
    }
}
