/*
 * Holds the two navigation arguments, an ActionData and a portrait flag, and converts them to and
 * from a Bundle under the keys "data" and "isPortrait". The storage form for data is chosen from
 * the ActionData class itself, not from the instance. toBundle writes both values, and fromBundle
 * reads them back. fromBundle throws if a key is missing or data is null, so only a complete
 * Bundle, such as one from toBundle, rebuilds the object.
 */
package com.landalin.core.view.window.action

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.common.models.action.ActionData
import java.io.Serializable

data class ActInterviewFArgs(
    val data: ActionData,
    val isPortrait: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so if ActionData implemented both interfaces it would be
        // stored as a Parcelable.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActInterviewFArgs {
            // The class loader is set so that unparcelling the stored ActionData can resolve the
            // app's classes.
            bundle.classLoader = ActInterviewFArgs::class.java.classLoader
            val __data : ActionData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActionData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
                    // get returns the value whichever way it was stored, so one cast covers both
                    // the Parcelable and the Serializable form.
                    __data = bundle.get("data") as ActionData?
                    if (__data == null) {
                        throw IllegalArgumentException("Argument \"data\" is marked as non-null "
                                + "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ActionData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __isPortrait : Boolean
            // The containsKey check is needed because getBoolean returns false for an absent key,
            // which would hide a missing argument.
            if (bundle.containsKey("isPortrait")) {
                __isPortrait = bundle.getBoolean("isPortrait")
            } else {
                throw IllegalArgumentException("Required argument \"isPortrait\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return ActInterviewFArgs(__data, __isPortrait)
        }
    }
}
