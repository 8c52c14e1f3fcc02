/*
 * Supplies the navigation action from the preparation screen to the camera screen, which carries
 * no arguments.
 */
package com.landalin.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.landalin.R

class SMartPrepareFDirections private constructor() {
  companion object {
    fun smartCameraF(): NavDirections = ActionOnlyNavDirections(R.id.smartCameraF)
  }
}
