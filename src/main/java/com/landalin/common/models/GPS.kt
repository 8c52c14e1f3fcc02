package com.landalin.common.models

/**
 * Last known location; latitude and altitude may be unknown.
 */
data class GPS(
    val longitude: Double,
    val latitude: Double?,
    val altitude: Double?
)
