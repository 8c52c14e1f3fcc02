/*
 * Wraps the single ActionData argument that ActLikeF reads through navArgs, and converts it to and
 * from a Bundle under the key "data". Both directions pick Parcelable or Serializable storage from
 * what the ActionData class implements. Both throw when ActionData implements neither interface.
 */
package com.landalin.core.view.window.action

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.common.models.action.ActionData
import java.io.Serializable

data class ActLikeFArgs(
    val data: ActionData
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // When ActionData implements both interfaces, the Parcelable branch wins.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActLikeFArgs {
            // Setting the class loader lets the Bundle rebuild the ActionData class when it is
            // unparcelled.
            bundle.classLoader = ActLikeFArgs::class.java.classLoader
            val __data : ActionData?
            if (bundle.containsKey("data")) {
                if (Parcelable::class.java.isAssignableFrom(ActionData::class.java) ||
                    Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
                    // A key present with a null value passes containsKey, so the null check below
                    // rejects it separately.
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
                // A Bundle without "data" fails here, because the argument has no default to fall
                // back on.
                throw IllegalArgumentException("Required argument \"data\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return ActLikeFArgs(__data)
        }
    }
}
