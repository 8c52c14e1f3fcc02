/*
 * Holds the single required RateF.Config argument for a navigation destination and moves it to and
 * from a Bundle under the key "config". toBundle stores it as a Parcelable or a Serializable,
 * depending on which of these the Config class implements. fromBundle reads it back and throws if
 * the key is absent, if it holds null, or if the class implements neither type.
 */
package com.landalin.view.window

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.core.view.window.RateF
import java.io.Serializable

data class SMartRateFArgs(
    val config: RateF.Config
) : NavArgs {
    fun toBundle() = Bundle().apply {
        // Parcelable is tested first, so a Config implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(RateF.Config::class.java)) {
            putParcelable("config", this@SMartRateFArgs.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RateF.Config::class.java)) {
            putSerializable("config", this@SMartRateFArgs.config as Serializable)
        } else {
            throw UnsupportedOperationException(
                    RateF.Config::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum."
            )
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SMartRateFArgs {
            // Setting the class loader before reading lets the bundle rebuild Config with this
            // app's classes.
            bundle.classLoader = SMartRateFArgs::class.java.classLoader
            val __config : RateF.Config?
            if (bundle.containsKey("config")) {
                if (Parcelable::class.java.isAssignableFrom(RateF.Config::class.java) ||
                        Serializable::class.java.isAssignableFrom(RateF.Config::class.java)) {
                    __config = bundle.get("config") as RateF.Config?
                } else {
                    throw UnsupportedOperationException(RateF.Config::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null fails here, separately from the missing-key
                // case below.
                if (__config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            return SMartRateFArgs(__config)
        }
    }
}
