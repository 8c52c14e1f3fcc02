package com.landalin.common.intefaces

import javax.microedition.khronos.egl.EGLConfig

/**
 * Records the GL surface: set up for a surface size and config, then fed one call per frame.
 */
interface IRecorder {
    fun init(width: Int, height: Int, mEGLConfig: EGLConfig)
    fun onConfigurationChanged(width: Int, height: Int, mEGLConfig: EGLConfig)
    fun start(tempPath: String, outputPath: String, isNeedAudio: Boolean)
    fun stop(onStopped: () -> Unit)
    fun onFrameStart()
    fun onFrameEnd()
}
