package com.landalin.core.view.window

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landalin.core.viewmodel.InfographicFViewModel

/**
 * ViewModelProvider factory that builds InfographicFViewModel from the application, host activity
 * and number passed to its constructor.
 */
open class Factory(
    private val app: Application,
    private val fragmentActivity: FragmentActivity,
    private val number: Int
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class throws IllegalArgumentException. The cast to T holds because
        // this check confirms T can accept an InfographicFViewModel.
        if (modelClass.isAssignableFrom(InfographicFViewModel::class.java)) {
            return InfographicFViewModel(app, fragmentActivity, number) as T
        }
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
