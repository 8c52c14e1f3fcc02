/*
 * Carries the required AuthWrapper argument for SettingsF to and from a Bundle under the key
 * "wrapper". toBundle chooses putParcelable or putSerializable from the declared AuthWrapper type.
 * fromBundle is reached through SettingsF's navArgs delegate and reads that key back. A missing
 * key or a null value makes fromBundle throw IllegalArgumentException, so SettingsF cannot open
 * without a wrapper.
 */
package com.landalin.core.view.window

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.core.controllers.AuthWrapper
import java.io.Serializable

/**
 * Internal, so only this module can build or read these arguments.
 */
internal data class SettingsFArgs(
    val wrapper: AuthWrapper
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is decided by AuthWrapper's declared class. If that class implements neither
        // interface, both toBundle and fromBundle throw UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(AuthWrapper::class.java)) {
            result.putParcelable("wrapper", this.wrapper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AuthWrapper::class.java)) {
            result.putSerializable("wrapper", this.wrapper as Serializable)
        } else {
            throw UnsupportedOperationException(
                AuthWrapper::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFArgs {
            // Lets the bundle unparcel AuthWrapper with the app's class loader.
            bundle.classLoader = SettingsFArgs::class.java.classLoader
            val __wrapper : AuthWrapper?
            if (bundle.containsKey("wrapper")) {
                if (Parcelable::class.java.isAssignableFrom(AuthWrapper::class.java) ||
                    Serializable::class.java.isAssignableFrom(AuthWrapper::class.java)) {
                    __wrapper = bundle.get("wrapper") as AuthWrapper?
                } else {
                    throw UnsupportedOperationException(
                        AuthWrapper::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__wrapper == null) {
                    throw IllegalArgumentException("Argument \"wrapper\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"wrapper\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return SettingsFArgs(__wrapper)
        }
    }
}
