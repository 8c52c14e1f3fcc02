/*
 * Builds the navigation actions that leave the marker detail screen. Each private data class packs
 * its fields into a Bundle and reports the action id to navigate by. The companion factories are
 * the only way to create these classes, and they return them as the NavDirections interface.
 * Because they are data classes, two directions built with equal fields compare equal.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.landalin.R
import com.landalin.common.models.analytics.ErrorEventType

import java.io.Serializable

/**
 * The private constructor prevents instances, so the class is used only through its companion
 * factories.
 */
class MarkerDetailFDirections private constructor() {
    private data class ActionMarkerDetailFToPlayerRendererF(
        val markerID: String,
        val btmPath: String,
        val needToReplace: Boolean
    ) : NavDirections {
        /**
         * The getter builds a new Bundle on every read, so changes a caller makes to the returned
         * Bundle never reach the stored fields.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("markerID", this.markerID)
                result.putString("btmPath", this.btmPath)
                result.putBoolean("needToReplace", this.needToReplace)
                return result
            }

        override val actionId: Int
            get() = R.id.action_markerDetailF_to_playerRendererF
    }

    private data class ActionMarkerDetailFToAlbumLoadingF(
        val albumId: String,
        val item: Int = 0
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("albumId", this.albumId)
                result.putInt("item", this.item)
                return result
            }

        override val actionId: Int
            get() = R.id.action_markerDetailF_to_albumLoadingF
    }

    private data class ToErrorF(
        val isRepeatable: Boolean,
        val text: String,
        val errorSource: ErrorEventType?
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isRepeatable", this.isRepeatable)
                result.putString("text", this.text)
                // errorSource is nullable, and the cast keeps the nullable type, so a null value
                // is still written under "errorSource" rather than left out. The class check does
                // not depend on the value, so the exception branch can fire even when errorSource
                // is null.
                if (Parcelable::class.java.isAssignableFrom(ErrorEventType::class.java)) {
                    result.putParcelable("errorSource", this.errorSource as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ErrorEventType::class.java)) {
                    result.putSerializable("errorSource", this.errorSource as Serializable?)
                } else {
                    throw UnsupportedOperationException(ErrorEventType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int
            get() = R.id.toErrorF
    }

    companion object {
        fun actionMarkerDetailFToPlayerRendererF(
            markerID: String,
            btmPath: String,
            needToReplace: Boolean
        ): NavDirections = ActionMarkerDetailFToPlayerRendererF(
            markerID,
            btmPath,
            needToReplace
        )

        fun actionMarkerDetailFToAlbumLoadingF(albumId: String, item: Int = 0): NavDirections =
            ActionMarkerDetailFToAlbumLoadingF(albumId, item)

        fun toErrorF(
            isRepeatable: Boolean,
            text: String,
            errorSource: ErrorEventType?
        ): NavDirections = ToErrorF(isRepeatable, text, errorSource)
    }
}
