/*
 * Builds the navigation action to the infographic screen. It puts the page number into a Bundle
 * under "pageNumber". Callers only get the private type as NavDirections, through the companion
 * factory.
 */
package com.landalin.core.view.window

import android.os.Bundle
import androidx.navigation.NavDirections
import com.landalin.R

class FindMarkersFDirections private constructor() {
  private data class ToInfographicF(
    public val pageNumber: Int = 0,
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.toInfographicF

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("pageNumber", this.pageNumber)
        return result
      }
  }

  public companion object {
    public fun toInfographicF(pageNumber: Int = 0): NavDirections =
        ToInfographicF(pageNumber)
  }
}
