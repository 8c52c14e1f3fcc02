/*
 * Gives the navigation action from the preparation screen to the camera screen.
 */
package com.landalin.core.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.landalin.R

class PrepareFDirections private constructor() {
    companion object {
        fun toCameraF(): NavDirections = ActionOnlyNavDirections(R.id.toCameraF)
    }
}
