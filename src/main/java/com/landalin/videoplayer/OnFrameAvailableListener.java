/*
 * Callback with no arguments, invoked once per paused preview to say a video frame is ready.
 */
package com.landalin.videoplayer;

public interface OnFrameAvailableListener {
    void frameAvailable();
}
