/*
 * Builds SMartInfographicFViewModel instances for a ViewModelProvider, passing in the application,
 * the hosting activity and the page number that its constructor requires.
 */
package com.landalin.view.window

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landalin.viewmodel.SMartInfographicFViewModel

class Factory(
    private val app: Application,
    private val fragmentActivity: FragmentActivity,
    private val number: Int
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected with IllegalArgumentException, since this factory
        // can build only this one view model.
        if (modelClass.isAssignableFrom(SMartInfographicFViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST") return SMartInfographicFViewModel(
                app,
                fragmentActivity,
                number
            ) as T
        }
        throw IllegalArgumentException("Unable to construct viewmodel")
    }
}
