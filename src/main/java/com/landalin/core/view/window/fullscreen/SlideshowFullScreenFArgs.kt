/*
 * Moves the slideshow data through a Bundle as a Parcelable FSSlideshow under the key "data";
 * fromBundle throws when the value is missing or null.
 */
package com.landalin.core.view.window.fullscreen

import android.os.Bundle
import androidx.navigation.NavArgs
import com.landalin.player.model.FSSlideshow

/**
 * Navigation arguments of the full-screen slideshow: "data" is required.
 */
internal data class SlideshowFullScreenFArgs(val data: FSSlideshow) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("data", data) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SlideshowFullScreenFArgs {
            // The class loader lets the bundle unparcel FSSlideshow, which is an app class.
            bundle.classLoader = SlideshowFullScreenFArgs::class.java.classLoader
            val data = bundle.getParcelable<FSSlideshow>("data")
                ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
            return SlideshowFullScreenFArgs(data)
        }
    }
}
