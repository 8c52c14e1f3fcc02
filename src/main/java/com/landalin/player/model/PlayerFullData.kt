/*
 * Value holding a source string together with its list of markers.
 */
package com.landalin.player.model

internal data class PlayerFullData(val source: String, val markers: List<Marker>)
