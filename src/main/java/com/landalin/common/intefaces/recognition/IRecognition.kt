/*
 * Image recognition driven by host lifecycle, with torch control, tracking pause and resume, and a
 * data check.
 */
package com.landalin.common.intefaces.recognition

import com.landalin.common.intefaces.ILifecycle

interface IRecognition : ILifecycle {
    fun enableTorch(isEnable: Boolean)
    fun pauseTracking(disableAnimation: Boolean): Boolean
    fun resumeTracking(playAnimation: Boolean): Boolean
    fun hasRecognitionData(): Boolean
}
