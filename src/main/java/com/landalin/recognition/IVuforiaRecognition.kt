/*
 * Adds to IRecognition a step that opens the camera for an Activity.
 */
package com.landalin.recognition

import android.app.Activity
import com.landalin.common.intefaces.recognition.IRecognition

interface IVuforiaRecognition : IRecognition {
    fun openCamera(activity: Activity)
}
