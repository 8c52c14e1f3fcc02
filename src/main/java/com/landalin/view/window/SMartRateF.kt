/*
 * Sends the rate window's write-us action through the camera screen's directions to the write-us
 * screen.
 */
package com.landalin.view.window

import androidx.navigation.fragment.findNavController
import com.landalin.core.view.window.RateF
import com.landalin.view.fragment.SMartCameraFDirections

class SMartRateF : RateF() {
    override fun toWriteUs() {
        findNavController().navigate(SMartCameraFDirections.toWriteUsF())
    }
}
