/*
 * Carries the single required config argument for RateF to and from a Bundle. toBundle stores it
 * under the key "config", and fromBundle reads that same key back, so both sides must agree on it.
 * fromBundle throws rather than build a partial object when the key is missing or holds null.
 */
package com.landalin.core.view.window

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class RateFArgs(
    val config: RateF.Config
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class RateF.Config, not on the runtime object, so every
        // instance takes the same branch. Parcelable is checked first and wins if the type
        // implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(RateF.Config::class.java)) {
            result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RateF.Config::class.java)) {
            result.putSerializable("config", this.config as Serializable)
        } else {
            throw UnsupportedOperationException(
                RateF.Config::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RateFArgs {
            // Set before reading so that custom classes in the bundle unparcel with this app's
            // class loader.
            bundle.classLoader = RateFArgs::class.java.classLoader
            val __config : RateF.Config?
            if (bundle.containsKey("config")) {
                if (Parcelable::class.java.isAssignableFrom(RateF.Config::class.java) ||
                    Serializable::class.java.isAssignableFrom(RateF.Config::class.java)) {
                    __config = bundle.get("config") as RateF.Config?
                } else {
                    throw UnsupportedOperationException(
                        RateF.Config::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return RateFArgs(__config)
        }
    }
}
