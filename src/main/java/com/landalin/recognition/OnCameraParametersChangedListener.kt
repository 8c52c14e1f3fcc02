/*
 * Callback receiving the new CameraParameters each time they change.
 */
package com.landalin.recognition

import com.landalin.common.models.engine.CameraParameters

interface OnCameraParametersChangedListener {
    fun parametersChanged(cameraParameters: CameraParameters)
}
