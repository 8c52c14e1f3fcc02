/*
 * Builds the navigation requests a camera screen hands to the Navigation library: each companion
 * function returns a NavDirections pairing one action resource id with the arguments that
 * destination reads. Actions without arguments use ActionOnlyNavDirections. Actions with arguments
 * get a private data class whose arguments getter packs its fields into a new Bundle on every
 * read. Object fields go in through putParcelable when their class is Parcelable, otherwise
 * putSerializable, otherwise the getter throws. An unsupported type therefore fails only when the
 * arguments are read, not when the directions object is built.
 */
package com.landalin.core.view.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.landalin.R
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.core.controllers.AuthWrapper
import com.landalin.core.view.window.RateF
import com.landalin.core.view.window.ShareData
import com.landalin.player.model.FSSlideshow
import com.landalin.player.model.FSVideo
import com.landalin.player.model.FullScreenData
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point, and the nested
 * classes are private, so callers can obtain directions only through the companion functions.
 */
class CameraFDirections private constructor() {
  /**
   * Carries the AuthWrapper to the settings destination. Because it is a data class, two requests
   * built from equal wrappers compare equal and hash alike.
   */
  private data class ToSettingsF(
    val wrapper: AuthWrapper
  ) : NavDirections {
    override val actionId: Int = R.id.toSettingsF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is made on the declared class, not on the runtime instance, so every call takes
        // the same branch; Parcelable wins when a type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(AuthWrapper::class.java)) {
          result.putParcelable("wrapper", this.wrapper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthWrapper::class.java)) {
          result.putSerializable("wrapper", this.wrapper as Serializable)
        } else {
          // Reached only when AuthWrapper implements neither interface; the exception is raised
          // each time the arguments property is read, while toSettingsF itself still succeeds.
          throw UnsupportedOperationException(AuthWrapper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * pageNumber defaults to 0 both here and in toInfographicF, so toInfographicF() yields a Bundle
   * holding pageNumber = 0.
   */
  private data class ToInfographicF(
    val pageNumber: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.toInfographicF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("pageNumber", this.pageNumber)
        return result
      }
  }

  /**
   * Example: toAlbumLoadingF(id, 3) produces a Bundle with albumId = id and item = 3; leaving item
   * out stores item = 0.
   */
  private data class ToAlbumLoadingF(
    val albumId: String,
    val item: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.toAlbumLoadingF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These key strings must stay equal to the argument names declared for the destination,
        // because the destination looks its values up by these exact keys.
        result.putString("albumId", this.albumId)
        result.putInt("item", this.item)
        return result
      }
  }

  /**
   * Passes ShareData under the key shareData, using the same Parcelable-then-Serializable order as
   * every other object argument here.
   */
  private data class ToShareF(
    val shareData: ShareData
  ) : NavDirections {
    override val actionId: Int = R.id.toShareF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ShareData::class.java)) {
          result.putParcelable("shareData", this.shareData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShareData::class.java)) {
          result.putSerializable("shareData", this.shareData as Serializable)
        } else {
          throw UnsupportedOperationException(ShareData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The video, slideshow and image requests all store their payload under the same key, data; only
   * actionId decides which destination receives it.
   */
  private data class ToVideoFullScreenF(
    val `data`: FSVideo
  ) : NavDirections {
    override val actionId: Int = R.id.toVideoFullScreenF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FSVideo::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FSVideo::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(FSVideo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same shape as ToVideoFullScreenF but typed to FSSlideshow, so a slideshow payload cannot be
   * sent to the video action by mistake.
   */
  private data class ToSlideshowFullScreenF(
    val `data`: FSSlideshow
  ) : NavDirections {
    override val actionId: Int = R.id.toSlideshowFullScreenF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FSSlideshow::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FSSlideshow::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(FSSlideshow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Image payloads use FullScreenData rather than FSVideo or FSSlideshow, and the matching factory
   * is public where the other two are internal.
   */
  private data class ToImageFullScreenF(
    val `data`: FullScreenData
  ) : NavDirections {
    override val actionId: Int = R.id.toImageFullScreenF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(FullScreenData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FullScreenData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(FullScreenData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * isRepeatable and text are written before errorSource. If the errorSource branch throws, the
   * partly filled Bundle is simply dropped along with the getter's result.
   */
  private data class ToErrorF(
    val isRepeatable: Boolean,
    val text: String,
    val errorSource: ErrorEventType?
  ) : NavDirections {
    override val actionId: Int = R.id.toErrorF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isRepeatable", this.isRepeatable)
        result.putString("text", this.text)
        if (Parcelable::class.java.isAssignableFrom(ErrorEventType::class.java)) {
          // The cast to Parcelable? or Serializable? lets null through, so a null errorSource is
          // stored as a null entry under errorSource rather than being left out.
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

  /**
   * Hands a RateF.Config to the rating destination under the key config.
   */
  private data class ToRateF(
    val config: RateF.Config
  ) : NavDirections {
    override val actionId: Int = R.id.toRateF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RateF.Config::class.java)) {
          result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RateF.Config::class.java)) {
          result.putSerializable("config", this.config as Serializable)
        } else {
          throw UnsupportedOperationException(RateF.Config::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same argument shape as ToMessagesF; only actionId separates the two, and since they are
   * different data classes, an interview and a messages request never compare equal even with
   * identical fields.
   */
  private data class ToInterviewF(
    val `data`: ActionData,
    val isPortrait: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.toInterviewF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(ActionData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // isPortrait is written only after data has been stored, so it is never reached when the
        // data branch throws.
        result.putBoolean("isPortrait", this.isPortrait)
        return result
      }
  }

  /**
   * ToLikeF and ToSmilesF carry only the ActionData, with no orientation flag, under the key data.
   */
  private data class ToLikeF(
    val `data`: ActionData
  ) : NavDirections {
    override val actionId: Int = R.id.toLikeF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(ActionData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Mirrors ToInterviewF field for field, including the order data then isPortrait.
   */
  private data class ToMessagesF(
    val `data`: ActionData,
    val isPortrait: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.toMessagesF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(ActionData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isPortrait", this.isPortrait)
        return result
      }
  }

  /**
   * Identical in shape to ToLikeF; the two differ only in their action id.
   */
  private data class ToSmilesF(
    val `data`: ActionData
  ) : NavDirections {
    override val actionId: Int = R.id.toSmilesF

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(ActionData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * One function per navigation action. Parameters, their order and their defaults match the
   * fields of the class each function builds.
   */
  companion object {
    /**
     * ActionOnlyNavDirections reports an empty Bundle as its arguments, so the destination
     * receives nothing beyond the action itself.
     */
    fun toAlbumsList(): NavDirections = ActionOnlyNavDirections(R.id.toAlbumsList)

    fun toSettingsF(wrapper: AuthWrapper): NavDirections = ToSettingsF(wrapper)

    fun toInfographicF(pageNumber: Int = 0): NavDirections = ToInfographicF(pageNumber)

    /**
     * item is optional here, while albumId is not; a caller that omits item gets the same 0 that
     * ToAlbumLoadingF defaults to.
     */
    fun toAlbumLoadingF(albumId: String, item: Int = 0): NavDirections =
        ToAlbumLoadingF(albumId, item)

    fun toFindMarkersF(): NavDirections = ActionOnlyNavDirections(R.id.toFindMarkersF)

    fun toFindMarkersInitialF(): NavDirections =
        ActionOnlyNavDirections(R.id.toFindMarkersInitialF)

    fun toShareF(shareData: ShareData): NavDirections = ToShareF(shareData)

    /**
     * internal limits callers to the same module, unlike the public factory for full-screen
     * images.
     */
    internal fun toVideoFullScreenF(`data`: FSVideo): NavDirections = ToVideoFullScreenF(data)

    internal fun toSlideshowFullScreenF(`data`: FSSlideshow): NavDirections = ToSlideshowFullScreenF(data)

    fun toImageFullScreenF(`data`: FullScreenData): NavDirections = ToImageFullScreenF(data)

    fun toWriteUsF(): NavDirections = ActionOnlyNavDirections(R.id.toWriteUsF)

    /**
     * errorSource has no default, so callers must pass it explicitly, null included.
     */
    fun toErrorF(
      isRepeatable: Boolean,
      text: String,
      errorSource: ErrorEventType?
    ): NavDirections = ToErrorF(isRepeatable, text, errorSource)

    fun toRateF(config: RateF.Config): NavDirections = ToRateF(config)

    fun toInterviewF(`data`: ActionData, isPortrait: Boolean): NavDirections =
        ToInterviewF(data, isPortrait)

    fun toLikeF(`data`: ActionData): NavDirections = ToLikeF(data)

    fun toMessagesF(`data`: ActionData, isPortrait: Boolean): NavDirections =
        ToMessagesF(data, isPortrait)

    fun toSmilesF(`data`: ActionData): NavDirections = ToSmilesF(data)

    /**
     * Carries no arguments, like toAlbumsList, toFindMarkersF, toFindMarkersInitialF and
     * toWriteUsF; only the action id sets it apart from them.
     */
    fun actionACameraToPrepareF(): NavDirections = ActionOnlyNavDirections(R.id.action_a_camera_to_prepareF)
  }
}
