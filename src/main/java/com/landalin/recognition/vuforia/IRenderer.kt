/*
 * Declares the GLSurfaceView renderer contract, adding activation, an argument-free surface-change
 * hook, and setters for target, camera-parameter, bitmap and screenshot callbacks.
 */
package com.landalin.recognition.vuforia

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.landalin.common.intefaces.OnBitmapRequest
import com.landalin.recognition.OnCameraParametersChangedListener
import com.landalin.recognition.OnTargetsFoundListener

interface IRenderer : GLSurfaceView.Renderer {
    fun setActive()
    fun setOnTargetsFound(onTargetsFoundListener: OnTargetsFoundListener?)
    fun setOnCameraParametersChangedListener(parametersChangedListener: OnCameraParametersChangedListener?)
    /**
     * An overload with no arguments, separate from the GL callback onSurfaceChanged(gl, width,
     * height).
     */
    fun onSurfaceChanged()
    fun setOnBitmapRequest(onBitmapRequest: OnBitmapRequest?)
    fun setOnScreenShotRequest(onScreenshotRequest: ((Bitmap) -> Unit)?)
}
