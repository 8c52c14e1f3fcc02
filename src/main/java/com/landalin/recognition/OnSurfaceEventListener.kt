/*
 * GL surface lifecycle callbacks; creation and restart pass the GLSurfaceView, while change and
 * ready pass nothing.
 */
package com.landalin.recognition

import android.opengl.GLSurfaceView

interface OnSurfaceEventListener {
    fun onSurfaceCreated(glSurfaceView: GLSurfaceView)
    fun onSurfaceChanged()
    fun onSurfaceRestart(glSurfaceView: GLSurfaceView)
    fun onSurfaceReady()
}
