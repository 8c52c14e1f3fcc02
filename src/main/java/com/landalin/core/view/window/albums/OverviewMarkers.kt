/*
 * Serializable holder pairing a list of markers with an optional start position.
 */
package com.landalin.core.view.window.albums

import com.landalin.albums.service.Marker

import java.io.Serializable

class OverviewMarkers(
    val startPos: Int?,
    val markers: List<Marker>
) : Serializable
