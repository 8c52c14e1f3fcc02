/*
 * Carries the camera's width and height as floats, fixed once constructed.
 */
package com.landalin.common.models.engine

class CameraParameters(val cameraWidth: Float, val cameraHeight: Float)
