/*
 * Describes the action to the infographic window, putting the page number into the argument bundle
 * under "pageNumber"; the default is 0.
 */
package com.landalin.view.window

import android.os.Bundle
import androidx.navigation.NavDirections
import com.landalin.R

class SMartFindMarkersFDirections private constructor() {
  private data class ToSmartInfographicF(val pageNumber: Int = 0) : NavDirections {
    override val actionId: Int
      get() = R.id.toSmartInfographicF

    /**
     * A new Bundle is built each time this property is read.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("pageNumber", this.pageNumber)
      return result
    }
  }

  companion object {
    fun toSmartInfographicF(pageNumber: Int = 0): NavDirections = ToSmartInfographicF(pageNumber)
  }
}
