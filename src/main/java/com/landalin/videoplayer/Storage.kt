/*
 * Where a video source is loaded from: assets, a file or the network.
 */
package com.landalin.videoplayer

enum class Storage {
    ASSETS,
    FILE,
    NETWORK
}
