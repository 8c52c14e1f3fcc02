/*
 * Builds the navigation action from the albums list to an album detail screen, storing one
 * AlbumData under the key albumData. Callers reach the private action class only through the
 * companion's toAlbumDetailF.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.landalin.R
import com.landalin.albums.service.AlbumData
import java.io.Serializable

class AlbumsListVFDirections private constructor() {
  private data class ToAlbumDetailF(
    val albumData: AlbumData,
  ) : NavDirections {
    override val actionId: Int = R.id.toAlbumDetailF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch follows what AlbumData implements; if it is neither Parcelable nor
        // Serializable, reading arguments throws instead of returning a bundle without the album.
        if (Parcelable::class.java.isAssignableFrom(AlbumData::class.java)) {
          result.putParcelable("albumData", this.albumData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AlbumData::class.java)) {
          result.putSerializable("albumData", this.albumData as Serializable)
        } else {
          throw UnsupportedOperationException(AlbumData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toAlbumDetailF(albumData: AlbumData): NavDirections = ToAlbumDetailF(albumData)
  }
}
