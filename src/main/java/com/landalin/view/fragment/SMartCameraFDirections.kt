/*
 * Builds the NavDirections values that the Navigation component uses to move from one screen to a
 * fixed set of destinations, each pairing an action id from R.id with a Bundle of arguments.
 * Callers only see the companion factory functions, which return either ActionOnlyNavDirections
 * for argument-free actions or one of the private data classes holding typed arguments. Those
 * classes turn their fields into a Bundle only when the arguments property is read, and every read
 * builds a new Bundle. The string keys written here must match the names the destination reads
 * back.
 */
package com.landalin.view.fragment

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
 * The private constructor means no instance of the outer class is ever made; it serves only as a
 * namespace for the nested classes and the companion.
 */
class SMartCameraFDirections private constructor() {
  private data class ToSettingsF(
    val wrapper: AuthWrapper
  ) : NavDirections {
    /**
     * This is a getter, so the Bundle is rebuilt on every read and later changes to it do not
     * affect this object.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check looks at the declared class rather than the runtime object, so for a given build
      // the same branch runs every time. Parcelable is tested first, so a type implementing both
      // interfaces is stored as a Parcelable. If it implements neither, the exception is thrown
      // when arguments is read, not when the directions object is created.
      if (Parcelable::class.java.isAssignableFrom(AuthWrapper::class.java)) {
        result.putParcelable("wrapper", this.wrapper as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AuthWrapper::class.java)) {
        result.putSerializable("wrapper", this.wrapper as Serializable)
      } else {
        throw UnsupportedOperationException(AuthWrapper::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * The action id is fixed per class and does not depend on the arguments, so the same class
     * always targets the same navigation action.
     */
    override val actionId: Int = R.id.toSettingsF
  }

  private data class ToSmartInfographicF(
    val pageNumber: Int = 0
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      // With the factory default, toSmartInfographicF() yields a Bundle holding pageNumber = 0.
      result.putInt("pageNumber", this.pageNumber)
      return result
    }

    override val actionId: Int = R.id.toSmartInfographicF
  }

  private data class ToAlbumLoadingF(
    val albumId: String,
    val item: Int = 0
  ) : NavDirections {
    /**
     * Example: toAlbumLoadingF("a1") gives albumId "a1" and item 0, so the Bundle holds "albumId"
     * -> "a1" and "item" -> 0.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("albumId", this.albumId)
      result.putInt("item", this.item)
      return result
    }

    override val actionId: Int = R.id.toAlbumLoadingF
  }

  private data class ToShareF(
    val shareData: ShareData
  ) : NavDirections {
    /**
     * This getter follows the same Parcelable-then-Serializable order as the settings directions,
     * here under the key "shareData".
     */
    override val arguments: Bundle get() {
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

    override val actionId: Int = R.id.toShareF
  }

  /**
   * Three full-screen directions all store their payload under the key "data"; only their action
   * ids and payload types tell them apart.
   */
  private data class ToVideoFullScreenF(
    val `data`: FSVideo
  ) : NavDirections {
    override val arguments: Bundle get() {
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

    override val actionId: Int = R.id.toVideoFullScreenF
  }

  private data class ToSlideshowFullScreenF(
    val `data`: FSSlideshow
  ) : NavDirections {
    override val arguments: Bundle get() {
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

    override val actionId: Int = R.id.toSlideshowFullScreenF
  }

  private data class ToImageFullScreenF(
    val `data`: FullScreenData
  ) : NavDirections {
    override val arguments: Bundle get() {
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

    override val actionId: Int = R.id.toImageFullScreenF
  }

  /**
   * Here errorSource is the only nullable argument in this set, so it is cast to a nullable
   * Parcelable or Serializable.
   */
  private data class ToErrorF(
    val isRepeatable: Boolean,
    val text: String,
    val errorSource: ErrorEventType?
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isRepeatable", this.isRepeatable)
      result.putString("text", this.text)
      // When errorSource is null the cast still succeeds, and the Bundle gets the "errorSource"
      // key mapped to null rather than leaving the key out.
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

    override val actionId: Int = R.id.toErrorF
  }

  /**
   * The type is written fully qualified here but is the same RateF.Config that the imports and the
   * factory use.
   */
  private data class ToRateF(
    val config: com.landalin.core.view.window.RateF.Config
  ) : NavDirections {
    override val arguments: Bundle get() {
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

    override val actionId: Int = R.id.toRateF
  }

  /**
   * This class and the messages directions carry identical arguments and differ only in their
   * action id.
   */
  private data class ToInterviewF(
    val `data`: ActionData,
    val isPortrait: Boolean
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(ActionData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag is written after the payload, so if the payload type check throws, no partial
      // Bundle is returned.
      result.putBoolean("isPortrait", this.isPortrait)
      return result
    }

    override val actionId: Int = R.id.toInterviewF
  }

  /**
   * The like and smiles directions both take only an ActionData under the key "data" and differ
   * only in their action id.
   */
  private data class ToLikeF(
    val `data`: ActionData
  ) : NavDirections {
    override val arguments: Bundle get() {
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

    override val actionId: Int = R.id.toLikeF
  }

  private data class ToMessagesF(
    val `data`: ActionData,
    val isPortrait: Boolean
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
        result.putParcelable("data", this.data as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
        result.putSerializable("data", this.data as Serializable)
      } else {
        throw UnsupportedOperationException(ActionData::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The key "isPortrait" has the same spelling as in the interview directions, so a
      // destination can read either Bundle the same way.
      result.putBoolean("isPortrait", this.isPortrait)
      return result
    }

    override val actionId: Int = R.id.toMessagesF
  }

  private data class ToSmilesF(
    val `data`: ActionData
  ) : NavDirections {
    override val arguments: Bundle get() {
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

    override val actionId: Int = R.id.toSmilesF
  }

  /**
   * Every factory returns the NavDirections interface, which keeps the argument classes private.
   * Because they are data classes, two directions built from equal arguments compare equal.
   */
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id and no arguments, so the destination gets
     * no arguments from this call.
     */
    fun toAlbumsList(): NavDirections = ActionOnlyNavDirections(R.id.toAlbumsList)

    fun toSettingsF(wrapper: AuthWrapper): NavDirections = ToSettingsF(wrapper)

    /**
     * The default of 0 here is what ToSmartInfographicF receives, because its own default is only
     * reached through this call.
     */
    fun toSmartInfographicF(pageNumber: Int = 0): NavDirections = ToSmartInfographicF(pageNumber)

    fun toAlbumLoadingF(
      albumId: String,
      item: Int = 0
    ): NavDirections = ToAlbumLoadingF(albumId, item)

    fun toFindMarkersF(): NavDirections = ActionOnlyNavDirections(R.id.toFindMarkersF)

    fun toFindMarkersInitialF(): NavDirections = ActionOnlyNavDirections(R.id.toFindMarkersInitialF)

    fun toShareF(shareData: ShareData): NavDirections = ToShareF(shareData)

    /**
     * Marked internal, so only code in the same module can build the video and slideshow
     * directions; the other factories are public.
     */
    internal fun toVideoFullScreenF(`data`: FSVideo): NavDirections = ToVideoFullScreenF(data)

    internal fun toSlideshowFullScreenF(`data`: FSSlideshow): NavDirections = ToSlideshowFullScreenF(data)

    fun toImageFullScreenF(`data`: FullScreenData): NavDirections = ToImageFullScreenF(data)

    fun toWriteUsF(): NavDirections = ActionOnlyNavDirections(R.id.toWriteUsF)

    /**
     * All three arguments are required, so a caller with no error source must pass null
     * explicitly.
     */
    fun toErrorF(
      isRepeatable: Boolean,
      text: String,
      errorSource: ErrorEventType?
    ): NavDirections = ToErrorF(isRepeatable, text, errorSource)

    fun toRateF(config: RateF.Config): NavDirections = ToRateF(config)

    /**
     * Here isPortrait is passed through unchanged and written to the Bundle after data.
     */
    fun toInterviewF(`data`: ActionData, isPortrait: Boolean): NavDirections =
        ToInterviewF(data, isPortrait)

    fun toLikeF(`data`: ActionData): NavDirections = ToLikeF(data)

    fun toMessagesF(`data`: ActionData, isPortrait: Boolean): NavDirections =
        ToMessagesF(data, isPortrait)

    fun toSmilesF(`data`: ActionData): NavDirections = ToSmilesF(data)

    /**
     * This uses the same argument-free pattern as the other ActionOnlyNavDirections factories,
     * with its own action id.
     */
    fun actionToSmartPrepareF(): NavDirections = ActionOnlyNavDirections(R.id.action_to_smartPrepareF)
  }
}
