/*
 * Builds the navigation action that leads from the album loading screen to an error screen, with a
 * repeat flag, a message text and an optional error source. Callers get it from the companion's
 * toErrorF, because the action class is private, and a fresh bundle is built on each read of
 * arguments.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.landalin.R
import com.landalin.common.models.analytics.ErrorEventType
import java.io.Serializable

class AlbumLoadingFDirections private constructor() {
  private data class ToErrorF(
    val isRepeatable: Boolean,
    val text: String,
    val errorSource: ErrorEventType?,
  ) : NavDirections {
    override val actionId: Int = R.id.toErrorF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isRepeatable", this.isRepeatable)
        result.putString("text", this.text)
        // The storage method is chosen by the declared type, not the value, so a null errorSource
        // is still stored under its key; an enum takes the Serializable branch, since Kotlin enums
        // are Serializable.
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
  }

  companion object {
    fun toErrorF(
      isRepeatable: Boolean,
      text: String,
      errorSource: ErrorEventType?,
    ): NavDirections = ToErrorF(isRepeatable, text, errorSource)
  }
}
