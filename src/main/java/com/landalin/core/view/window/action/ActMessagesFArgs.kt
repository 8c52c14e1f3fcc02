/*
 * Holds the fragment's two navigation arguments and converts them to and from a Bundle under the
 * keys "data" and "isPortrait". toBundle stores data as a Parcelable if ActionData implements
 * Parcelable, otherwise as a Serializable. fromBundle requires both keys and rejects a null data
 * value with IllegalArgumentException.
 */
package com.landalin.core.view.window.action

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.landalin.common.models.action.ActionData
import java.io.Serializable

data class ActMessagesFArgs(
  val data: ActionData,
  @get:JvmName("isPortrait")
  val isPortrait: Boolean
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // This checks the declared class, not the instance; a class that implements neither interface
    // reaches the throw below.
    if (Parcelable::class.java.isAssignableFrom(ActionData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(ActionData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isPortrait", this.isPortrait)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ActMessagesFArgs {
      // Sets this class's loader so that the stored ActionData can be rebuilt from the bundle.
      bundle.classLoader = ActMessagesFArgs::class.java.classLoader
      val __data : ActionData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(ActionData::class.java) ||
            Serializable::class.java.isAssignableFrom(ActionData::class.java)) {
          // Takes whichever form toBundle stored, then casts it to a nullable ActionData so the
          // null check below can run.
          __data = bundle.get("data") as ActionData?
        } else {
          throw UnsupportedOperationException(ActionData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException(
              "Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      val __isPortrait : Boolean
      if (bundle.containsKey("isPortrait")) {
        // Reading only after containsKey means a missing key throws instead of silently becoming
        // false.
        __isPortrait = bundle.getBoolean("isPortrait")
      } else {
        throw IllegalArgumentException("Required argument \"isPortrait\" is missing and does not have an android:defaultValue")
      }
      return ActMessagesFArgs(__data, __isPortrait)
    }
  }
}
