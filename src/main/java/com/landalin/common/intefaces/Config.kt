package com.landalin.common.intefaces

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig

private const val EGL_OPENGL_ES2_BIT = 4

/**
 * Picks an OpenGL ES 2 config with 8-bit RGBA and a 16-bit depth buffer (translucent surfaces over
 * the camera need the alpha channel).
 */
val config: GLSurfaceView.EGLConfigChooser = GLSurfaceView.EGLConfigChooser { egl, display ->
    val attributes = intArrayOf(
        EGL10.EGL_RED_SIZE, 8,
        EGL10.EGL_GREEN_SIZE, 8,
        EGL10.EGL_BLUE_SIZE, 8,
        EGL10.EGL_ALPHA_SIZE, 8,
        EGL10.EGL_DEPTH_SIZE, 16,
        EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
        EGL10.EGL_NONE
    )
    val count = IntArray(1)
    val configs = arrayOfNulls<EGLConfig>(1)
    if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] <= 0)
        throw IllegalArgumentException("No EGL config matches RGBA8888 with depth 16")
    configs[0]
}
