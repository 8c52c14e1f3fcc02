/*
 * Callback receiving a single flag for whether the camera image is dark.
 */
package com.landalin.recognition

interface OnCameraIsDarkListener {
    fun cameraIsDark(isDark: Boolean)
}
