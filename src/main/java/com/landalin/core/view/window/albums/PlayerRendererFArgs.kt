/*
 * Carries three navigation arguments for a player renderer screen and converts them to and from a
 * Bundle under matching string keys. toBundle writes all three values, and fromBundle reads them
 * back, throwing IllegalArgumentException if any key is absent or either string is null.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerRendererFArgs(
  val markerID: String,
  val btmPath: String,
  val needToReplace: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("markerID", this.markerID)
    result.putString("btmPath", this.btmPath)
    result.putBoolean("needToReplace", this.needToReplace)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlayerRendererFArgs {
      // Sets the bundle's class loader to this class's loader before any values are read.
      bundle.classLoader = PlayerRendererFArgs::class.java.classLoader
      val __markerID : String?
      if (bundle.containsKey("markerID")) {
        __markerID = bundle.getString("markerID")
        // A key that is present but holds null is rejected just like a missing key, so the
        // non-null String fields stay valid.
        if (__markerID == null) {
          throw IllegalArgumentException("Argument \"markerID\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"markerID\" is missing and does not have an android:defaultValue")
      }
      val __btmPath : String?
      if (bundle.containsKey("btmPath")) {
        __btmPath = bundle.getString("btmPath")
        if (__btmPath == null) {
          throw IllegalArgumentException("Argument \"btmPath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"btmPath\" is missing and does not have an android:defaultValue")
      }
      val __needToReplace : Boolean
      // getBoolean returns false for an absent key, so this containsKey check is what makes the
      // flag required.
      if (bundle.containsKey("needToReplace")) {
        __needToReplace = bundle.getBoolean("needToReplace")
      } else {
        throw IllegalArgumentException("Required argument \"needToReplace\" is missing and does not have an android:defaultValue")
      }
      return PlayerRendererFArgs(__markerID, __btmPath, __needToReplace)
    }
  }
}
