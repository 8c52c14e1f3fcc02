/*
 * Requests fused location updates on the main looper and forwards each accepted fix to a listener
 * held in the companion object. Callers set the listener, call requestLocationUpdates, and later
 * call removeLocationUpdates, which also clears the listener. Because the listener lives in the
 * companion, every LocationProvider instance shares it, and setting it through one replaces it for
 * all.
 */
package com.landalin.core.location

import android.Manifest
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.landalin.common.utils.checkPermission

class LocationProvider (val context: Context) {

    companion object {
        private const val UPDATE_INTERVAL = 6000L // 6 sec
        /**
         * A zero minimum displacement means updates are not filtered by distance moved.
         */
        private const val UPDATE_RANGE = 0f
        private const val FASTEST_UPDATE_INTERVAL = 3000L // FASTEST 3 seconds
        /**
         * An 18000 ms maximum wait lets up to three 6-second updates be batched before delivery.
         */
        private const val MAX_WAIT_TIME = UPDATE_INTERVAL * 3

        var onLocationChange: ((lng: Double, lat: Double, alt: Double?) -> Unit)? = null
    }



    /**
     * The companion listener is read at each fix, so a listener set after registration still
     * receives updates.
     */
    val callback = LocationCallbackARGIN { lng: Double, lat: Double, alt: Double? ->
        onLocationChange?.invoke(lng, lat, alt)
    }




    fun setOnLocationChangeListener(listener: (Double, Double, Double?) -> Unit) {
        onLocationChange = listener
    }


    private fun getLocationRequest(): LocationRequest {
        return LocationRequest.create()
            .setFastestInterval(FASTEST_UPDATE_INTERVAL)
            .setInterval(UPDATE_INTERVAL)
            .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
            .setSmallestDisplacement(UPDATE_RANGE)
            .setMaxWaitTime(MAX_WAIT_TIME)
    }


    fun requestLocationUpdates() {
        // Unless both fine and coarse permissions are granted, no request is made and nothing
        // reports the skip.
        if (   context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            try {
                LocationServices.getFusedLocationProviderClient(context)
                    .requestLocationUpdates(
                        getLocationRequest(),
                        callback,
                        Looper.getMainLooper())
            }
            catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    fun removeLocationUpdates() {
        if   (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)
           && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationServices.getFusedLocationProviderClient(context)
                .removeLocationUpdates(callback) }
        // The listener is cleared even when permissions are missing and updates were not removed,
        // so no later fix reaches it.
        onLocationChange = null
    }



}
