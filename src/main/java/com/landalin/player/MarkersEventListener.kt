/*
 * A pair of callbacks signalling that markers were detected or lost.
 */
package com.landalin.player

interface MarkersEventListener {
    fun onLost()
    fun onDetected()
}
