package com.landalin.recognition.vuforia

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.Log
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay

/**
 * The camera view: an OpenGL ES 2.0 surface whose renderer draws the camera background and the
 * publications.
 */
class ApplicationGLView(context: Context) : GLSurfaceView(context) {

    /**
     * A translucent view asks for an RGBA8888 surface, an opaque one for RGB565.
     */
    fun init(translucent: Boolean, depth: Int, stencil: Int) {
        if (translucent) holder.setFormat(PixelFormat.TRANSLUCENT)
        setEGLContextFactory(ContextFactory())
        setEGLConfigChooser(
            if (translucent) ConfigChooser(8, 8, 8, 8, depth, stencil)
            else ConfigChooser(5, 6, 5, 0, depth, stencil)
        )
    }

    /**
     * Creates OpenGL ES 2.0 contexts.
     */
    class ContextFactory : EGLContextFactory {
        override fun createContext(egl: EGL10, display: EGLDisplay, eglConfig: EGLConfig): EGLContext {
            val attribs = intArrayOf(EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE)
            return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attribs)
        }

        override fun destroyContext(egl: EGL10, display: EGLDisplay, context: EGLContext) {
            if (!egl.eglDestroyContext(display, context)) Log.e(TAG, "eglDestroyContext failed")
        }
    }

    /**
     * Picks the first ES 2.0 config with exactly the asked colour sizes and at least the asked
     * depth and stencil sizes; the first ES 2.0 config when none matches.
     */
    class ConfigChooser(
        private val red: Int,
        private val green: Int,
        private val blue: Int,
        private val alpha: Int,
        private val depth: Int,
        private val stencil: Int
    ) : EGLConfigChooser {

        override fun chooseConfig(egl: EGL10, display: EGLDisplay): EGLConfig? {
            val spec = intArrayOf(
                EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE
            )
            val count = IntArray(1)
            egl.eglChooseConfig(display, spec, null, 0, count)
            if (count[0] <= 0) return null
            val configs = arrayOfNulls<EGLConfig>(count[0])
            egl.eglChooseConfig(display, spec, configs, count[0], count)
            return configs.firstOrNull { it != null && matches(egl, display, it) } ?: configs[0]
        }

        private fun matches(egl: EGL10, display: EGLDisplay, config: EGLConfig): Boolean {
            fun attr(name: Int): Int {
                val value = IntArray(1)
                return if (egl.eglGetConfigAttrib(display, config, name, value)) value[0] else 0
            }
            return attr(EGL10.EGL_DEPTH_SIZE) >= depth && attr(EGL10.EGL_STENCIL_SIZE) >= stencil &&
                attr(EGL10.EGL_RED_SIZE) == red && attr(EGL10.EGL_GREEN_SIZE) == green &&
                attr(EGL10.EGL_BLUE_SIZE) == blue && attr(EGL10.EGL_ALPHA_SIZE) == alpha
        }
    }

    companion object {
        private const val TAG = "ApplicationGLView"
        private const val EGL_CONTEXT_CLIENT_VERSION = 0x3098
        private const val EGL_OPENGL_ES2_BIT = 4
    }
}
