/*
 * Moves the full-screen image or text data through a Bundle as a Serializable under the key
 * "data".
 */
package com.landalin.core.view.window.fullscreen

import android.os.Bundle
import androidx.navigation.NavArgs
import com.landalin.player.model.FullScreenData

/**
 * Navigation arguments of the full-screen image or text: "data" is required.
 */
data class ImageFullScreenFArgs(val data: FullScreenData) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("data", data) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageFullScreenFArgs {
            bundle.classLoader = ImageFullScreenFArgs::class.java.classLoader
            // Casting to the nullable type lets a missing value reach the throw below, but a value
            // of another type fails here with ClassCastException.
            val data = bundle.getSerializable("data") as FullScreenData?
                ?: throw IllegalArgumentException("Required argument \"data\" is missing or null")
            return ImageFullScreenFArgs(data)
        }
    }
}
