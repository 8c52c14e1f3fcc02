/*
 * Gates app startup by asking for storage and then location permissions before starting the view
 * model's platform setup. It shows a rotating logo while the view model reports loading states.
 * When the status reaches DONE, it checks the camera permission and navigates to the camera
 * screen. Permission alerts set a flag so that onResume repeats the pending step once the user
 * comes back.
 */
package com.landalin.core.view.fragment

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.common.utils.checkPermission
import com.landalin.common.utils.shouldRequiredPermission
import com.landalin.core.components.animation.LogoAnimation
import com.landalin.core.components.animation.RotationLogoAnimation
import com.landalin.core.interfaces.IOnBackPressed
import com.landalin.core.utils.PrepareStatus
import com.landalin.core.utils.request
import com.landalin.core.utils.showAlertDialog
import com.landalin.core.viewmodel.PrepareViewModel
import com.landalin.databinding.FPrepareBinding
import com.talmetro.transceiver.mqtt.MQTTHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class PrepareF : Fragment(), IOnBackPressed, KoinComponent {
    open val mqttHelper: MQTTHelper by inject()
    lateinit var viewModel: PrepareViewModel
    var loading: LogoAnimation? = null
    /**
     * This starts at REQUEST_JSON, so a first REQUEST_JSON emission counts as no change and is
     * skipped by the observer below.
     */
    var savedStatus = PrepareStatus.REQUEST_JSON
    // Set once a permission alert was shown; onResume then retries
    private var isDialogActivated = false
    var isComplete = false
    lateinit var inside: View
    lateinit var outSide: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val binding = DataBindingUtil.inflate<FPrepareBinding>(inflater, R.layout.f_prepare,
                container, false)

        val factory = Factory(activity?.application!!,
                mqttHelper)


        viewModel = ViewModelProvider(this, factory)
                .get(PrepareViewModel::class.java)


        binding.prepareViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        inside = binding.ivInside
        outSide = binding.ivOutside
        viewModel.statusData.observe(viewLifecycleOwner) {
            // Only a change of type acts, so repeated emissions of the same status don't restart
            // the animation or call startApp again.
            if (it != null && it.type != savedStatus) {
                savedStatus = it.type

                when (savedStatus) {
                    PrepareStatus.REQUEST_JSON,
                    PrepareStatus.REQUEST_DATASET,
                    PrepareStatus.RECONNECT,
                    PrepareStatus.DOWNLOAD_DATABASE -> enableLogoAnimation()
                    PrepareStatus.DONE -> startApp()

                    else -> disableLogoAnimation()
                }
            }
        }

        // Copies the flag from each emission into the view model's own field.
        viewModel.isFirstStartLiveData.observe(viewLifecycleOwner) { data ->
            viewModel.isFirstStart = data.isFirstStart
        }

        // This must run after inside and outSide are assigned, because the animation is built from
        // those two views.
        showLoading()
        init()

        return binding.root
    }

    fun init() {
        // Below API 23 there is no runtime permission step, so platform setup starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the fragment has no context, it returns without starting any setup.
            val context = context ?: return

            val permissions = listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )

            val isStorageGranted = context.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (!isStorageGranted)
            {
               request(
                       permissions,
                       { requestLocations(context) },

                   {

                       // On denial an alert is shown, and its callback sets the flag so onResume
                       // calls init again.
                       context.showAlertDialog {
                           isDialogActivated = true
                       }

                   }
               )
            } else {
                requestLocations(permissionContext = context)
            }
        } else {
            initViewModel()
        }
    }

    private fun requestLocations(permissionContext: Context) {
        val permissions = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )

        val locationsGranted = permissionContext.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                permissionContext.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)

        // This is true only when location is not granted and either shouldRequiredPermission check
        // on the activity is true; in that case setup goes ahead without a request.
        val shouldLocation = !locationsGranted && (requireActivity().shouldRequiredPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION) ||
                requireActivity().shouldRequiredPermission(
                Manifest.permission.ACCESS_FINE_LOCATION))

        if (locationsGranted || shouldLocation) {
            initViewModel()
        } else {

            // Both callbacks start setup, so a location denial does not block preparation.
            request(permissions,
                { initViewModel() },
                { initViewModel() })
        }
    }
    open fun initViewModel() {
        viewModel.initializePlatform()
    }

    override fun onBackPressed() = false

    override fun onResume() {
        super.onResume()

        if (isDialogActivated) {
            // The flag is cleared first, so each return from an alert triggers only one retry.
            isDialogActivated = false
            // DONE means setup already finished, so only the camera step is left to repeat.
            if (savedStatus == PrepareStatus.DONE) {
                startApp()
            } else {
                init()
            }
        }
    }

    internal open fun startApp() {
        if (context?.checkPermission(Manifest.permission.CAMERA) == true) {
            changeFragment()
        } else {
            // Requests only while the fragment is added; otherwise it does nothing, and a later
            // onResume retry depends on the flag.
            if (isAdded) {
                request(
                        Manifest.permission.CAMERA,
                        {
                            disableLogoAnimation()
                            // Calling startApp again now finds the camera permission granted and
                            // moves on to changeFragment.
                            startApp()
                        },
                        {
                            context?.showAlertDialog {
                                isDialogActivated = true
                            }

                        }
                )
            }
        }
    }

    open fun showLoading() {
        loading = RotationLogoAnimation(inside, outSide)
        enableLogoAnimation()
    }

    open fun disableLogoAnimation() = loading?.stop()

    open fun enableLogoAnimation() = loading?.start()

    override fun onDetach() {
        // The end callback runs before the reference is dropped, and later enable or disable calls
        // then do nothing.
        loading?.onAnimationEnd?.invoke()
        loading = null

        super.onDetach()
    }

    internal open fun changeFragment() {
        // isComplete ensures navigation happens once even if startApp is reached from both the
        // observer and onResume.
        if (isComplete) return

        isComplete = true
        val direction = PrepareFDirections.toCameraF()
        findNavController().navigate(direction)
    }
}
