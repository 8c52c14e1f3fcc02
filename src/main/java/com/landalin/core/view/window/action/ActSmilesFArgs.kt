/*
 * Moves the emotions popup's argument through a Bundle as a Parcelable ActionData under the key
 * "data".
 */
package com.landalin.core.view.window.action

import android.os.Bundle
import androidx.navigation.NavArgs
import com.landalin.common.models.action.ActionData

/**
 * Navigation arguments for the emotions popup. "data" is required and must be non-null.
 */
data class ActSmilesFArgs(
    val data: ActionData
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("data", data) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActSmilesFArgs {
            // Setting the class loader lets the bundle unparcel ActionData, which is an app class.
            bundle.classLoader = ActSmilesFArgs::class.java.classLoader
            // A missing or null value throws here, so fromBundle never returns args with no data.
            val data = bundle.getParcelable<ActionData>("data")
                ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
            return ActSmilesFArgs(data)
        }
    }
}
