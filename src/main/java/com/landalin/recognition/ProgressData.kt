/*
 * Loading-progress case of InitialData; allMarkers is its only var, so it can change after
 * construction.
 */
package com.landalin.recognition

data class ProgressData(
    val currentProgress: Int,
    var allMarkers: Int,
    val loadCount: Int,
    val loadedCount: Int,
) : InitialData()
