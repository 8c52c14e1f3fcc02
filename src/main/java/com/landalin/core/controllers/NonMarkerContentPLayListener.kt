/*
 * Sets out internal callbacks for preview start and end, a forced resume, and id-tagged bitmaps
 * from ground-plane and capture events.
 */
package com.landalin.core.controllers

import android.graphics.Bitmap

internal interface NonMarkerContentPLayListener {
    fun previewEnd()
    fun forcedResume()
    fun previewStart()
    fun onGroundPlaneListener(id: String, bitmap: Bitmap)
    fun onCapture(id: String, bitmap: Bitmap)
}
