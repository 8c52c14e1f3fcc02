/*
 * Shows the preparation screen with a scaling logo while a PrepareViewModel, built through the
 * shared Factory with the MQTT helper, reports status. Each new status type goes into savedStatus.
 * Request and reconnect states keep the logo animating, DONE calls startApp, and any other type
 * stops the animation. changeFragment moves to the camera screen once until isComplete is cleared,
 * and onResume runs startApp again after a stop if preparation had already reached DONE.
 */
package com.landalin.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.core.components.animation.ScaleLogoAnimation
import com.landalin.core.utils.PrepareStatus
import com.landalin.core.utils.lifecycleActivity
import com.landalin.core.view.fragment.Factory
import com.landalin.core.view.fragment.PrepareF
import com.landalin.core.viewmodel.PrepareViewModel
import com.landalin.databinding.FPrepareSmartBinding

class SMartPrepareF : PrepareF() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FPrepareSmartBinding =
            DataBindingUtil.inflate(inflater, R.layout.f_prepare_smart, container, false)
        // lifecycleActivity must be non-null here, because the !! throws before the view model
        // exists otherwise.
        val factory: ViewModelProvider.Factory =
            Factory(lifecycleActivity?.application!!, mqttHelper)
        viewModel = ViewModelProvider(this, factory).get(PrepareViewModel::class.java)
        binding.prepareViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        outSide = binding.ivOutside

        viewModel.statusData.observe(viewLifecycleOwner, Observer {
            // Repeated emissions of the same type are ignored, so a DONE arriving twice triggers
            // startApp only once.
            if (it != null && it.type != savedStatus) {
                savedStatus = it.type
                when (savedStatus) {
                    PrepareStatus.REQUEST_DATASET -> {
                        enableLogoAnimation()
                    }
                    PrepareStatus.DONE -> {
                        startApp()
                    }
                    PrepareStatus.RECONNECT -> {
                        enableLogoAnimation()
                    }
                    PrepareStatus.REQUEST_JSON -> {
                        enableLogoAnimation()
                    }
                    else -> {
                        disableLogoAnimation()
                    }
                }
            }
        })


        viewModel.isFirstStartLiveData.observe(viewLifecycleOwner, Observer {
            viewModel.isFirstStart = it.isFirstStart
        })
        showLoading()
        init()
        return binding.root
    }

    override fun changeFragment() {
        // The isComplete flag makes repeated calls do nothing, so the navigate action is issued
        // once until onResume clears the flag.
        if (isComplete) return
        isComplete = true
        findNavController().navigate(SMartPrepareFDirections.smartCameraF())
    }

    private var isStopped: Boolean = false

    override fun showLoading() {
        loading = ScaleLogoAnimation(outSide)
        enableLogoAnimation()
    }

    override fun onStop() {
        super.onStop()
        isStopped = true
    }

    override fun onResume() {
        super.onResume()
        // Returning after onStop with status DONE resets the changeFragment guard before startApp
        // runs again.
        if (isStopped && savedStatus == PrepareStatus.DONE) {
            isComplete = false
            startApp()
        }
    }
}
