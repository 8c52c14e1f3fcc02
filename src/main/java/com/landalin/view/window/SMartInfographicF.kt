/*
 * Provides the infographic window's view model, built lazily from the page number passed in its
 * navigation arguments.
 */
package com.landalin.view.window

import com.landalin.core.utils.lifecycleActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.landalin.core.view.window.InfographicF
import com.landalin.viewmodel.SMartInfographicFViewModel

class SMartInfographicF : InfographicF() {
    private val args: SMartInfographicFArgs by navArgs()
    override val viewModel: SMartInfographicFViewModel by lazy {
        // Because this is resolved on first access, the activity must be available then; a null
        // lifecycleActivity raises IllegalArgumentException.
        val activity = this.lifecycleActivity
            ?: throw IllegalArgumentException("You can only access the viewModel after onViewCreated()")
        val viewModelFactory = Factory(activity.application, requireActivity(), args.pageNumber)
        ViewModelProvider(this, viewModelFactory).get(SMartInfographicFViewModel::class.java)
    }
}
