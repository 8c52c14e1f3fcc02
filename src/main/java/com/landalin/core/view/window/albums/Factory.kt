/*
 * Creates MarkerDetailFViewModel for a ViewModelProvider, passing on the application, activity,
 * marker list and start position given to the constructor.
 */
package com.landalin.core.view.window.albums

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landalin.albums.service.Marker
import com.landalin.core.viewmodel.MarkerDetailFViewModel

class Factory(
  private val app: Application,
  private val fragmentManager: FragmentActivity,
  private var markers: List<Marker>,
  private val startPos: Int,
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Only MarkerDetailFViewModel or a supertype of it passes this check; any other class falls
    // through to the exception.
    if (modelClass.isAssignableFrom(MarkerDetailFViewModel::class.java)) {
      @Suppress("UNCHECKED_CAST")
      return MarkerDetailFViewModel(this.app, fragmentManager, markers, startPos) as T
    }
    throw IllegalArgumentException("Unable to construct viewmodel")
  }
}
