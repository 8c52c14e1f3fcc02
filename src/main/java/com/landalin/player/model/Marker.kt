/*
 * Plain value pair of a version string and an id.
 */
package com.landalin.player.model

internal data class Marker(val version: String, val id: String)
