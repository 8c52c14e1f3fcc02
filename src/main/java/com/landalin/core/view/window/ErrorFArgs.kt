/*
 * Navigation arguments for ErrorF, carrying the repeat flag, the message text and a nullable error
 * source. toBundle writes the three values under fixed keys and fromBundle reads them back, so
 * both must agree on the key names and on how errorSource is stored.
 */
package com.landalin.core.view.window

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.common.models.analytics.ErrorEventType
import java.io.Serializable

data class ErrorFArgs(

    val isRepeatable: Boolean,

    val text: String,

    val errorSource: ErrorEventType?

) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isRepeatable", this.isRepeatable)
        result.putString("text", this.text)
        // The branch is chosen by ErrorEventType's class, not by the value. A null errorSource is
        // therefore still written under its key, as a null Parcelable or Serializable.
        if (Parcelable::class.java.isAssignableFrom(ErrorEventType::class.java)) {
            result.putParcelable("errorSource", this.errorSource as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ErrorEventType::class.java)) {
            result.putSerializable("errorSource", this.errorSource as Serializable?)
        } else {
            throw UnsupportedOperationException(ErrorEventType::class.java.name + " must implement Parcelable or Serializable or must be" +
                " an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorFArgs {
            // Sets the class loader so that a Parcelable or Serializable errorSource can be
            // unmarshalled.
            bundle.classLoader = ErrorFArgs::class.java.classLoader
            val isRepeatable: Boolean
            // All three keys are required. A missing key throws IllegalArgumentException, even for
            // errorSource, whose value may be null.
            if (bundle.containsKey("isRepeatable")) {
                isRepeatable = bundle.getBoolean("isRepeatable")
            } else {
                throw IllegalArgumentException("Required argument \"isRepeatable\" is missing" +
                    " and does not have an android:defaultValue")
            }
            val text: String
            if (bundle.containsKey("text")) {
                // A key that is present but holds a null value also throws, because text is
                // non-null.
                text = bundle.getString("text") ?: throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed" +
                    " a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"text\" is missing" +
                    " and does not have an android:defaultValue")
            }
            val errorSource: ErrorEventType?
            if (bundle.containsKey("errorSource")) {
                if (!Parcelable::class.java.isAssignableFrom(ErrorEventType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ErrorEventType::class.java)
                ) {
                    throw UnsupportedOperationException(ErrorEventType::class.java.name + " must implement Parcelable or Serializable or" +
                        " must be an Enum.")
                }

                // The key must exist but its value may be null. For example, toBundle on
                // ErrorFArgs(true, "x", null) reads back as the same args.
                errorSource = bundle.get("errorSource") as ErrorEventType?
            } else {
                throw IllegalArgumentException("Required argument \"errorSource\" is missing" +
                    " and does not have an android:defaultValue")
            }

            return ErrorFArgs(isRepeatable, text, errorSource)
        }
    }
}
