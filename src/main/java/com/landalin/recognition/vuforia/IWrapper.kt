/*
 * Declares lifecycle control, tracker pause and resume with Boolean results, torch switching, and
 * marker activation by string id, singly or in lists.
 */
package com.landalin.recognition.vuforia

interface IWrapper {
    fun resume()
    fun pause()
    fun destroy()

    fun pauseTrackers(disableAnimation: Boolean?): Boolean
    fun resumeTrackers(playAnomation: Boolean): Boolean

    fun enableTorch(isEnable: Boolean)
    fun activateMarkers(markersArray: List<String>)
    fun activateMarker(id: String)
    fun deactivateMarkers(markersArray: List<String>)
    fun deactivateMarker(id: String)
}
