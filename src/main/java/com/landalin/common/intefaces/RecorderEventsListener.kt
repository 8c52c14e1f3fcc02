package com.landalin.common.intefaces

import javax.microedition.khronos.egl.EGLConfig

/**
 * Frame and surface events of the camera renderer, passed on to a recorder.
 */
interface RecorderEventsListener {
    fun onFrameStart()
    fun onFrameEnd()
    fun onConfigurationChanged(width: Int, height: Int, config: EGLConfig?)
}
