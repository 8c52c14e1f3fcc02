/*
 * Adapts the fused location callback into a lambda taking longitude, latitude and optional
 * altitude. A fix is forwarded only when both latitude and longitude are nonzero, and an altitude
 * of exactly zero is passed as null.
 */
package com.landalin.core.location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationCallbackARGIN(private val onLocationChange: (longitude: Double, latitude: Double, altitude: Double?)->Unit): LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        result?.lastLocation?.let { lastLocation ->
            val lat = lastLocation.latitude.takeIf { it != 0.0 }
            val lon = lastLocation.longitude.takeIf { it != 0.0 }
            val alt = lastLocation.altitude.takeIf { it != 0.0 }
            if (lat != null && lon != null) {
                // Longitude goes first and latitude second, matching the lambda's declared
                // parameter order.
                onLocationChange.invoke(lon, lat, alt)
            }
        }
    }

}
