/*
 * Callback a video player uses to report that a new frame is ready.
 */
package com.landalin.videoplayer

interface OnFrameAvailable {
    fun onFrameAvailable()
}
