/*
 * Carries the arguments of the album loading screen: a required albumId string and an item index
 * that defaults to 0. fromBundle throws IllegalArgumentException when albumId is absent or null. A
 * bundle holding only albumId "a1" gives item 0. toBundle always writes both keys, so a round trip
 * keeps the index.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlbumLoadingFArgs(
    val albumId: String,
    val item: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumLoadingFArgs {
            bundle.classLoader = AlbumLoadingFArgs::class.java.classLoader
            val __albumId : String?
            if (bundle.containsKey("albumId")) {
                __albumId = bundle.getString("albumId")
                if (__albumId == null) {
                    throw IllegalArgumentException("Argument \"albumId\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"albumId\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __item : Int
            // An absent key falls back to 0, the same value as the constructor default.
            if (bundle.containsKey("item")) {
                __item = bundle.getInt("item")
            } else {
                __item = 0
            }
            return AlbumLoadingFArgs(__albumId, __item)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("albumId", this.albumId)
        __result.putInt("item", this.item)
        return __result
    }
}
