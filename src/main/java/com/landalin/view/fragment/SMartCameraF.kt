/*
 * Customises the shared camera screen. While the host activity's lifecycle is still INITIALIZED it
 * sends the user to the preparation screen. It also installs a window controller built on this
 * fragment's NavController, with the fragment registered as both event listener.
 */
package com.landalin.view.fragment

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.landalin.controllers.SMartWindowsController
import com.landalin.core.utils.lifecycleActivity
import com.landalin.core.view.fragment.CameraF

class SMartCameraF : CameraF() {
    override fun toPrepareF() {
        // The check runs only while the activity reports INITIALIZED, so later calls leave the
        // camera screen in place.
        if (lifecycleActivity?.lifecycle?.currentState == Lifecycle.State.INITIALIZED) {
            Log.d(
                "MQTTEX",
                "onCreate fragment the lifecycle now is ${lifecycleActivity?.lifecycle?.currentState}"
            )
            findNavController().navigate(SMartCameraFDirections.actionToSmartPrepareF())
        }
    }

    override fun initWindowsController() {
        windowsController = SMartWindowsController(findNavController())
        windowsController.apply {
            controllerEventListener = this@SMartCameraF
            fragmentEventListener = this@SMartCameraF
        }
    }
}
