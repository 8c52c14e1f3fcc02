/*
 * Maps each storage source to the helper's matching load type for VideoPlayerHelper.load.
 */
@file:JvmName("VideoPlayerVWrapperKt")

package com.landalin.videoplayer

internal fun Storage.toPlayerType() = when (this) {
    Storage.ASSETS -> VideoPlayerHelper.LoadType.Assets
    Storage.FILE -> VideoPlayerHelper.LoadType.File
    Storage.NETWORK -> VideoPlayerHelper.LoadType.Network
}
