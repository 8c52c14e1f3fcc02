/*
 * Builds the navigation requests that lead from the player renderer screen to eight destinations.
 * Each request is a NavDirections that pairs a navigation action id with a Bundle of arguments.
 * Callers get them only through the companion's factory functions, which hide the private data
 * classes behind the NavDirections type; a NavController then reads actionId and arguments. Each
 * arguments getter stores its values under fixed string keys. It picks putParcelable or
 * putSerializable by which interface the argument's declared class implements, and throws when the
 * class implements neither.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.landalin.R
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.player.model.FSSlideshow
import com.landalin.player.model.FSVideo
import com.landalin.player.model.FullScreenData
import java.io.Serializable

/**
 * The private constructor means no instance of the outer class is ever made; it only groups the
 * nested directions and the companion factories.
 */
class PlayerRendererFDirections private constructor() {
    /**
     * As a data class, two requests with equal data and isPortrait compare equal and share a hash
     * code.
     */
    private data class ActionPlayerRendererFToActMessagesF(
        val data: ActionData,
        val isPortrait: Boolean
    ) : NavDirections {
        /**
         * The action id chooses the navigation graph action, so it must name an action defined for
         * the player renderer screen.
         */
        override val actionId: Int = R.id.action_playerRendererF_to_actMessagesF

        /**
         * The warning is silenced because the compiler cannot see that the isAssignableFrom check
         * guards the cast below; a cast is only reached in the branch whose check passed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments, so later changes to one
                // returned Bundle do not affect the next.
                val result = Bundle()
                // The test is on the declared class ActionData, not on the runtime object, so
                // every call takes the same branch. Parcelable is tried first; a class that
                // implements both interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
                    // Every Java enum implements Serializable, so an enum type lands in this
                    // branch, which is what the error text below means by "must be an Enum".
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    // The exception is thrown on each read of arguments, not when the request is
                    // created, so a bad argument type only fails at navigation time.
                    throw UnsupportedOperationException(ActionData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // For example, actionPlayerRendererFToActMessagesF(d, true) yields a Bundle
                // holding d under "data" and true under "isPortrait". Any code that reads the
                // Bundle must use these exact key strings.
                result.putBoolean("isPortrait", this.isPortrait)
                return result
            }
    }

    /**
     * Carries only the ActionData, so its Bundle has the single key "data" and no orientation
     * flag.
     */
    private data class ActionPlayerRendererFToActLikeF(
        val data: ActionData
    ) : NavDirections {
        override val actionId: Int = R.id.action_playerRendererF_to_actLikeF

        @Suppress("CAST_NEVER_SUCCEEDS")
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
     * This direction has the same two arguments and keys as the messages direction above and
     * differs only in the action id.
     */
    private data class ActionPlayerRendererFToActInterviewF(
        val data: ActionData,
        val isPortrait: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_playerRendererF_to_actInterviewF

        @Suppress("CAST_NEVER_SUCCEEDS")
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
     * Like the like-screen direction, it sends ActionData alone under "data".
     */
    private data class ActionPlayerRendererFToActSmilesF(
        val data: ActionData
    ) : NavDirections {
        override val actionId: Int = R.id.action_playerRendererF_to_actSmilesF

        @Suppress("CAST_NEVER_SUCCEEDS")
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
     * Packs a FullScreenData under "data" using the same interface check, this time applied to
     * FullScreenData's class.
     */
    private data class ActionPlayerRendererFToImageFullScreenF(
        val data: FullScreenData
    ) : NavDirections {
        override val actionId: Int = R.id.action_playerRendererF_to_imageFullScreenF

        @Suppress("CAST_NEVER_SUCCEEDS")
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
     * Sends an FSSlideshow under "data"; its factory is internal, so only code in the same module
     * can create it.
     */
    private data class ActionPlayerRendererFToSlideshowFullScreenF(
        val data: FSSlideshow
    ) : NavDirections {
        override val actionId: Int = R.id.action_playerRendererF_to_slideshowFullScreenF

        @Suppress("CAST_NEVER_SUCCEEDS")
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
     * Sends an FSVideo under "data"; like the slideshow direction, it is reachable only through an
     * internal factory.
     */
    private data class ActionPlayerRendererFToVideoFullScreenF(
        val data: FSVideo
    ) : NavDirections {
        override val actionId: Int = R.id.action_playerRendererF_to_videoFullScreenF

        @Suppress("CAST_NEVER_SUCCEEDS")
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
     * This is the only direction with a nullable argument: errorSource may be null, while
     * isRepeatable and text are required.
     */
    private data class ActionPlayerRendererFToErrorF(
        val isRepeatable: Boolean,
        val text: String,
        val errorSource: ErrorEventType?
    ) : NavDirections {
        override val actionId: Int = R.id.action_playerRendererF_to_errorF

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isRepeatable", this.isRepeatable)
                // The text is put as is; an empty string is stored like any other value.
                result.putString("text", this.text)
                // The type check uses ErrorEventType's class, so it runs even when errorSource is
                // null.
                if (Parcelable::class.java.isAssignableFrom(ErrorEventType::class.java)) {
                    // The cast to a nullable type lets a null errorSource pass without a cast
                    // failure, and the key is then stored with a null value.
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
     * These factories are the only way to build the requests, because every nested class is
     * private. Each one returns its arguments unchanged inside the matching data class.
     */
    companion object {
        fun actionPlayerRendererFToActMessagesF(data: ActionData, isPortrait: Boolean):
                NavDirections = ActionPlayerRendererFToActMessagesF(data, isPortrait)

        fun actionPlayerRendererFToActLikeF(data: ActionData): NavDirections =
            ActionPlayerRendererFToActLikeF(data)

        fun actionPlayerRendererFToActInterviewF(data: ActionData, isPortrait: Boolean):
                NavDirections = ActionPlayerRendererFToActInterviewF(data, isPortrait)

        fun actionPlayerRendererFToActSmilesF(data: ActionData): NavDirections =
            ActionPlayerRendererFToActSmilesF(data)

        fun actionPlayerRendererFToImageFullScreenF(data: FullScreenData): NavDirections =
            ActionPlayerRendererFToImageFullScreenF(data)

        /**
         * The internal modifier limits this factory, and the video one below, to callers in the
         * same module, while the other factories are public.
         */
        internal fun actionPlayerRendererFToSlideshowFullScreenF(data: FSSlideshow): NavDirections =
            ActionPlayerRendererFToSlideshowFullScreenF(data)

        internal fun actionPlayerRendererFToVideoFullScreenF(data: FSVideo): NavDirections =
            ActionPlayerRendererFToVideoFullScreenF(data)

        /**
         * For example, actionPlayerRendererFToErrorF(true, "msg", null) gives a Bundle with
         * "isRepeatable" set to true, "text" set to "msg" and "errorSource" set to null.
         */
        fun actionPlayerRendererFToErrorF(
            isRepeatable: Boolean,
            text: String,
            errorSource: ErrorEventType?
        ): NavDirections = ActionPlayerRendererFToErrorF(isRepeatable, text, errorSource)
    }
}
