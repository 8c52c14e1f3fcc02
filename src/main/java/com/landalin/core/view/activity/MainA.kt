/*
 * Hosts the main screen: it hands its lifecycle and every incoming intent to MainViewModel, and
 * runs a flexible Play in-app update from first check to the snackbar that installs it. onCreate
 * asks Play for update info and starts the flow. The install listener logs download progress and
 * shows the restart snackbar once the download is done, and onResume re-checks for an update that
 * is already downloaded. Lifecycle callbacks write the running state into Properties and start
 * location updates on resume, stopping them on pause. A process-wide instance count decides when
 * onDestroy shuts down the player and MQTT and ends the process.
 */
package com.landalin.core.view.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.landalin.R
import com.landalin.common.di.AppState
import com.landalin.common.di.Properties
import com.landalin.common.models.GPS
import com.landalin.common.repository.ParamProvider
import com.landalin.core.app.ArginApp
import com.landalin.core.location.LocationProvider
import com.landalin.core.utils.Updater
import com.landalin.core.utils.handler
import com.landalin.core.utils.PERMISSIONS_REQUEST_CODE
import com.landalin.core.viewmodel.MainViewModel
import com.landalin.player.Player
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.talmetro.transceiver.mqtt.MQTTHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.system.exitProcess

open class MainA : AppCompatActivity(), KoinComponent {

    private val viewModel: MainViewModel by viewModel()
    private val player : Player by inject()
    private val mqttHelper: MQTTHelper by inject()
    private val locationProvider: LocationProvider by inject()
    private val paramProvider: ParamProvider by inject()
    /**
     * Created in onCreate; every use goes through ?., so a call made before onCreate is skipped.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Starts true and is cleared by the first location fix; nothing in this class sets it back to
     * true.
     */
    private var isLocationsNeedUpdate = true

    companion object {
        /**
         * Shared by all MainA instances in the process. On a rotation the old instance's onDestroy
         * takes it from 1 to 0, but isChangingConfigurations is true, so teardown is skipped. The
         * new instance's onCreate then brings it back to 1.
         */
        private var liveInstances = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        liveInstances++
        setContentView(R.layout.a_main)
        viewModel.init(lifecycle)
        // The launching intent takes the same viewModel.onNewIntent path as the intents later
        // delivered to onNewIntent.
        intent?.let { viewModel.onNewIntent(it) }

        appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // Runs asynchronously once Play answers, and starts the flow only for an available update
        // that allows the FLEXIBLE type.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                // A failing startUpdateFlow is printed and swallowed, so the activity keeps
                // running without the update.
                try {
                    appUpdateManager?.startUpdateFlow(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
                            .setAllowAssetPackDeletion(true)
                            .build()

                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }

        // listener is declared below but is initialized when the object is constructed, before
        // onCreate runs, so it is non-null here. It is unregistered in onDestroy.
        appUpdateManager?.registerListener(listener)
    }

    /**
     * Logs progress while the status is DOWNLOADING and offers the restart once it is DOWNLOADED;
     * other statuses are ignored.
     */
    private val listener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADING) {
            val bytesDownloaded = state.bytesDownloaded()

            val totalBytesToDownload = state.totalBytesToDownload()
            Log.d("MainA", "bytesDownloaded $bytesDownloaded"+"  "+"totalBytesToDownload $totalBytesToDownload")

        } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate()

        }

    }

    /**
     * When no other instance is alive and no configuration change is under way, exitProcess ends
     * the process in finish() outside tests, so the lines after it, including super.onDestroy(),
     * then run only when ISITTEST is true.
     */
    override fun onDestroy() {
        appUpdateManager?.unregisterListener(listener)
        liveInstances--
        if (liveInstances == 0 && !isChangingConfigurations) {
            // A failure in the player or MQTT teardown is caught, so finish() is still reached.
            try {
                player.onDestroyWithLog()
                mqttHelper.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This calls the overridden finish below.
            finish()
            if (!ArginApp.ISITTEST) exitProcess(0)
        }
        super.onDestroy()
    }


    /**
     * If MQTT is connected, Updater.reUpdate runs at once. Otherwise reconnect runs on the IO
     * dispatcher and reUpdate runs in its callback. GlobalScope ties the job to no lifecycle.
     */
    private fun restart() {
        if (mqttHelper.isConnected())
            Updater.reUpdate()
        else
            GlobalScope.launch(Dispatchers.IO) {
                mqttHelper.reconnect {
                    Updater.reUpdate()
                }
            }
    }

    /**
     * Any finish call, not just the one in onDestroy, ends the whole process unless ISITTEST is
     * set.
     */
    override fun finish() {
        super.finish()
        if (!ArginApp.ISITTEST) exitProcess(0)
    }

    override fun onRestart() {
        super.onRestart()
        // onStart sets RUNNING again right after this.
        Properties.IS_APP_RUNNING = AppState.RUNNING
        restart()
    }


    /**
     * Forwards the result to the children of each top-level fragment, one level deep, before super
     * handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (frag in supportFragmentManager.fragments) {
            for (child in frag.childFragmentManager.fragments) {
                child.onActivityResult(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // API 30 and later use WindowInsetsController. Older versions fall back to the deprecated
        // flags in hideSystemUI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.setDecorFitsSystemWindows(false)
            if (window?.insetsController != null) {
                window?.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                val windowInsetsController = window?.insetsController
                // Hidden bars come back briefly on a swipe and then hide again.
                windowInsetsController?.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            hideSystemUI()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for PERMISSIONS_REQUEST_CODE reach the handler, and they are dropped when it is
        // null.
        if (requestCode == PERMISSIONS_REQUEST_CODE) handler?.onRequestPermissionsResult(
            permissions,
            grantResults
        )
    }

    private fun locationChanged(longitude: Double, latitude: Double, altitude: Double?) {
        // Each fix replaces the stored location; altitude may be null.
        paramProvider.location = GPS(longitude, latitude, altitude)
        if (isLocationsNeedUpdate) {
            isLocationsNeedUpdate = false
        }
    }

    override fun onStart() {
        super.onStart()
        Properties.IS_APP_RUNNING = AppState.RUNNING
    }

    override fun onStop() {
        super.onStop()
        Properties.IS_APP_RUNNING = AppState.STOPPED
    }

    override fun onPause() {
        super.onPause()
        // onResume sets the listener again and requests updates again, so fixes arrive only
        // between resume and pause.
        locationProvider.removeLocationUpdates()
    }


    private fun popupSnackbarForCompleteUpdate() {
        // The !! needs a view with id main in a_main. The snackbar is indefinite and stays until
        // its action is tapped or it is dismissed.
        Snackbar.make(
            findViewById<View>(R.id.main)!!,
            getString(R.string.IN_APP_UPDATE_FINISH),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            // completeUpdate installs the downloaded update and restarts the app.
            setAction(getString(R.string.RESTART)) { appUpdateManager?.completeUpdate() }
            setActionTextColor(ContextCompat.getColor(this@MainA, R.color.colorAccent))

            show()
        }
    }

    override fun onResume() {
        super.onResume()
        locationProvider.apply {
            setOnLocationChangeListener { longitude: Double, latitude: Double, altitude: Double? ->
                locationChanged(
                    longitude,
                    latitude,
                    altitude
                )
            }
            requestLocationUpdates()
        }

        // Covers an update that finished downloading while the activity was not in front.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            }
        }


    }

//поменять когдато на что-то нормальное. так как deprecated
    private fun hideSystemUI() {
        // Sticky immersive mode: swiped-in bars hide again without the app resetting the flags.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to this running instance reach the view model the same way as the
        // launching intent.
        viewModel.onNewIntent(intent)
    }


}
