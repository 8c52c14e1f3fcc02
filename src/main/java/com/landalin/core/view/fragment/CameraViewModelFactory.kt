/*
 * Gives a ViewModelProvider the Application it needs to build a CameraViewModel; asking for any
 * other class throws IllegalArgumentException.
 */
package com.landalin.core.view.fragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landalin.core.viewmodel.CameraViewModel

class CameraViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		if (modelClass.isAssignableFrom(CameraViewModel::class.java)) {
			// The cast holds because the check above passed.
			return CameraViewModel(app) as T
		}
		throw IllegalArgumentException("Unable to construct viewmodel")
	}
}
