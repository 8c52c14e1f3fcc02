/*
 * Navigation arguments for InfographicF: one page number stored in a Bundle under "pageNumber",
 * read back by fromBundle, and 0 when absent.
 */
package com.landalin.core.view.window

import android.os.Bundle
import androidx.navigation.NavArgs

data class InfographicFArgs(val pageNumber: Int = 0) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle() =
        Bundle().also {
            it.putInt("pageNumber", this.pageNumber)
        }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): InfographicFArgs {
            bundle.classLoader = InfographicFArgs::class.java.classLoader
            val __pageNumber : Int
            // A missing key gives 0, the same as the constructor default.
            if (bundle.containsKey("pageNumber")) {
                __pageNumber = bundle.getInt("pageNumber")
            } else {
                __pageNumber = 0
            }
            return InfographicFArgs(__pageNumber)
        }
    }
}
