/*
 * Maps a load mode to player storage: download to FILE, assets to ASSETS, otherwise NETWORK.
 */
package com.landalin.player.renderer.renderers.content

import com.landalin.common.models.scripts.Content.LoadMode
import com.landalin.videoplayer.Storage

fun LoadMode.toStorage(): Storage {
    return when (this) {
        LoadMode.download -> Storage.FILE
        LoadMode.assets -> Storage.ASSETS
        else -> Storage.NETWORK
    }
}
