/*
 * Connects the Recognition engine, the Player and the camera screen. openCamera registers this
 * object as the engine's listener for initialisation, targets and camera parameters. It routes
 * scanned codes to the album loading window or to the player, and it installs an initializator
 * that starts the player's rendering. Initialisation events drive the loading and progress
 * LiveData, found targets go to the player, and detections and losses switch the find-marker
 * window and feed the rate counter. Preference stores are exposed as LiveData, and setLifecycle
 * passes resume, pause and destroy on to both the engine and the player.
 */
package com.landalin.core.viewmodel

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLSurfaceView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.landalin.R
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.MenuPreferences
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.OnSceneToUiListener
import com.landalin.common.models.engine.TargetsData
import com.landalin.common.utils.debugDataStore
import com.landalin.common.utils.findWindowDataStore
import com.landalin.common.utils.menuDataStore
import com.landalin.common.utils.rateDataStore
import com.landalin.player.GuiEventListener as PlayerGuiEventListener
import com.landalin.player.MarkersEventListener
import com.landalin.player.Player
import com.landalin.recognition.Complete
import com.landalin.recognition.InitialData
import com.landalin.recognition.Initializator
import com.landalin.recognition.OnCameraIsDarkListener
import com.landalin.recognition.OnCameraParametersChangedListener
import com.landalin.recognition.OnSurfaceEventListener
import com.landalin.recognition.OnTargetsFoundListener
import com.landalin.recognition.ProgressData
import com.landalin.recognition.Recognition
import com.landalin.recognition.RecognitionInitializeListener
import com.landalin.recognition.Start
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Glue of the camera screen: recognition feeds the player, the loading and training overlays, the
 * dark-camera hint, screenshots and the menu and record windows.
 */
class CameraViewModel(app: Application) : AndroidViewModel(app), KoinComponent, MarkersEventListener,
    OnCameraIsDarkListener, RecognitionInitializeListener, OnTargetsFoundListener, OnCameraParametersChangedListener {

    /**
     * Koin resolves these lazily, on first use.
     */
    private val player: Player by inject()
    private val recognition: Recognition by inject()
    private val analytic: IAnalytics by inject()

    /**
     * Each repository wraps its own DataStore, and the fields below expose each flow as LiveData
     * that collects only while observed.
     */
    private val menuPrefs = PreferencesRepository.getInstanceMenu(app.menuDataStore)
    private val findPrefs = PreferencesRepository.getInstanceFindMarkers(app.findWindowDataStore)
    private val ratePrefs = PreferencesRepository.getInstanceRate(app.rateDataStore)
    private val debugPrefs = PreferencesRepository.getInstanceDebug(app.debugDataStore)

    val menuLiveData = menuPrefs.menuPreferencesFlow.asLiveData()
    val findMarkersLiveData = findPrefs.findMarkersPreferencesFlow.asLiveData()
    val rateLiveData = ratePrefs.ratePreferencesFlow.asLiveData()
    val debugLiveData = debugPrefs.debugPreferencesFlow.asLiveData()
    val isOnDebug: LiveData<Boolean> = debugLiveData.map { it.isOnDebug }

    /**
     * Screen code reads and sets these plain flags. Here isInitial and isFind are only ever
     * cleared, isRated only gates the rate dialog, and onDetected counts detectCount up from its
     * current value.
     */
    var isInitial = false
    var isFind = false
    var isRated = false
    var detectCount = 0
    var isDebug = false

    /**
     * At the start the menu is visible, the overlays are hidden and the progress reads 0% and 0f
     * until the first ProgressData.
     */
    private val _showInitialize = MutableLiveData(false)
    private val _screenshotEvent = MutableLiveData<Bitmap?>()
    private val _isDark = MutableLiveData(false)
    private val _showRecWindow = MutableLiveData(false)
    private val _showLoading = MutableLiveData(false)
    private val _showMenu = MutableLiveData(true)
    private val _progressText = MutableLiveData("0%")
    private val _progressFullText = MutableLiveData("")
    private val _progressRes = MutableLiveData(0f)
    private val _trainingPages = MutableLiveData(0)
    private val _isPortrait = MutableLiveData(true)

    val showInitialize: LiveData<Boolean> = _showInitialize
    val screenshotEvent: LiveData<Bitmap?> = _screenshotEvent
    val isDark: LiveData<Boolean> = _isDark
    val showRecWindow: LiveData<Boolean> = _showRecWindow
    val showLoading: LiveData<Boolean> = _showLoading
    val showMenu: LiveData<Boolean> = _showMenu
    val progressText: LiveData<String> = _progressText
    val progressFullText: LiveData<String> = _progressFullText
    val progressRes: LiveData<Float> = _progressRes
    val trainingPages: LiveData<Int> = _trainingPages
    val isPortrait: LiveData<Boolean> = _isPortrait

    // The training overlay shows the real progress of the marker initialisation.
    val trainingProgressRes: LiveData<Float> = _progressRes
    val trainingProgressText: LiveData<String> = _progressText

    /**
     * This is null until setEventControlListener is called. While it is null, calls through it are
     * skipped, but found still draws.
     */
    private var eventControlListener: EventControlListener? = null
    private var isTorchOn = false
    /**
     * Becomes true on Complete and is never reset here.
     */
    private var isInited = false

    fun hideMenu() {
        _showMenu.value = false
    }

    fun destroyJME() = player.destroyJMEglView()

    fun getExtendedTouchHandler() = ExtendedTouchHandler(player) { }

    fun getMenuPreferencesFlow(): Flow<MenuPreferences> = menuPrefs.menuPreferencesFlow

    /**
     * type 0 shows the first training page, any other the second.
     */
    fun setUpTrainingScreen(isPortrait: Boolean, type: Int) {
        // setValue throws when called off the main thread, so this method and the other setValue
        // callers must run on the UI thread.
        _isPortrait.value = isPortrait
        _trainingPages.value = type
    }

    fun changeLayoutsConfiguration(isPortrait: Boolean) {
        _isPortrait.value = isPortrait
    }

    fun onInfoEvent(type: InfoEventType) = analytic.send(InfoMessage.simple(type))

    /**
     * Switches the torch and returns whether it is on now.
     */
    fun enableTorch(): Boolean {
        // The state flips before the engine call: starting from off, the first call turns the
        // torch on and returns true.
        isTorchOn = !isTorchOn
        recognition.enableTorch(isTorchOn)
        return isTorchOn
    }

    /**
     * The record window replaces the menu while it is shown.
     */
    fun changeRecordGui(show: Boolean) {
        _showRecWindow.value = show
        _showMenu.value = !show
    }

    fun createScreenshot() {
        // The listener removes itself on the first bitmap, so one call gives one screenshot; a
        // second call before the bitmap arrives only replaces the listener. postValue works from
        // whichever thread the engine calls back on.
        recognition.screenshotListener = { bitmap ->
            recognition.screenshotListener = null
            _screenshotEvent.postValue(bitmap)
        }
    }

    fun screenshotWasShown() {
        // Resetting to null marks the bitmap as used, so an observer that attaches later does not
        // get it again.
        _screenshotEvent.value = null
    }

    fun isInitedRun() = isInited

    fun updateIsInitial() {
        isInitial = false
        // The flag in memory clears at once; the store write runs on the IO dispatcher and is not
        // waited for.
        viewModelScope.launch(Dispatchers.IO) { findPrefs.updateIsInitial(false) }
    }

    fun updateIfFind() {
        isFind = false
        viewModelScope.launch(Dispatchers.IO) { findPrefs.updateIsFind(false) }
    }

    fun initIsDarkListener() {
        recognition.onCameraIsDarkListener = this
    }

    fun openCamera(activity: Activity) {
        recognition.recognitionInitListener = this
        recognition.onTargetsFoundListener = this
        recognition.parametersChangedListener = this
        // Example: a code whose host equals the hostAlbums string and that has id=42 opens album
        // 42. The same host with no id, or any other host, goes to player.onBarcodeFound.
        recognition.barcodeSearchListener = { code ->
            // An album link (as MainViewModel reads it) opens the album loading window; any other
            // code is the serial data of the marker in view.
            val link = Uri.parse(code)
            val albumId = if (link.host == getApplication<Application>().getString(R.string.hostAlbums))
                link.getQueryParameter("id") else null
            if (albumId == null) player.onBarcodeFound(code)
            else viewModelScope.launch(Dispatchers.Main) {
                // Because the check compares with false, a null listener skips the call, and an
                // album loading window that is already open is not opened again.
                if (eventControlListener?.isAlbumLoadingOpen() == false) eventControlListener?.enableAlbumLoadingWindow(albumId)
            }
        }
        player.markersEventListener = this
        // Without it the engine makes no renderer. Its surface is created on the GL thread, where
        // the player's 3D rendering starts.
        recognition.initializator = Initializator {
            player.initRendering(object : OnSceneToUiListener {
                override fun onSceneToMarker() {}
                override fun onSceneToUi() {}
            })
        }
        // All listeners and the initializator are in place before the camera opens, so any event
        // raised while it opens already finds them.
        recognition.openCamera(activity)
    }

    /**
     * Player and recognition follow the screen's resume, pause and destroy.
     */
    fun setLifecycle(lifecycle: Lifecycle) {
        // In each phase, recognition runs before the player: it is resumed, paused and destroyed
        // first.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                recognition.onResume()
                player.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                recognition.onPause()
                player.onPause()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                recognition.onDestroy()
                player.onDestroy()
            }
        })
    }

    fun setPlayerGuiEventListener(listener: PlayerGuiEventListener) {
        player.guiEventListener = listener
    }

    fun setGuiEventListener(listener: GuiEventListener) {
        recognition.guiEventListener = listener
    }

    fun setEventControlListener(listener: EventControlListener) {
        eventControlListener = listener
    }

    /**
     * The player draws on the surface the recognition creates.
     */
    fun setOnSurfaceEventListener(listener: OnSurfaceEventListener) {
        // Delegation passes every other callback to listener unchanged. Only onSurfaceCreated is
        // wrapped, so the player gets the surface before listener does.
        recognition.onSurfaceEventListener = object : OnSurfaceEventListener by listener {
            override fun onSurfaceCreated(glSurfaceView: GLSurfaceView) {
                player.addGlSurfaceView(glSurfaceView)
                listener.onSurfaceCreated(glSurfaceView)
            }
        }
    }

    /**
     * postValue accepts calls from any thread, but values posted in quick succession may merge, so
     * only the latest is delivered.
     */
    override fun cameraIsDark(isDark: Boolean) = _isDark.postValue(isDark)

    override fun recognitionQueueDataChanged(data: InitialData) {
        when (data) {
            is Start -> {
                // Start and Complete use setValue, so these queue events must arrive on the main
                // thread.
                _showLoading.value = true
                _showInitialize.value = true
            }
            is ProgressData -> {
                // With whole-number counts, multiplying first avoids 3 / 8 = 0. For example, 3 of
                // 8 markers gives 300 / 8 = 37, shown as 37% and 3/8.
                val percent = data.currentProgress * 100 / data.allMarkers
                _progressRes.value = percent.toFloat()
                _progressText.value = "$percent%"
                _progressFullText.value = "${data.currentProgress}/${data.allMarkers}"
            }
            is Complete -> {
                isInited = true
                _showLoading.value = false
                _showInitialize.value = false
            }
        }
    }

    override fun found(targetsData: TargetsData) {
        // A null listener does not compare equal to false, so targets are drawn; only an explicit
        // isNeedRenderer of false skips drawing.
        if (eventControlListener?.isNeedRenderer != false) player.draw(targetsData, false)
    }

    override fun onUI() {}

    /**
     * New camera parameters go straight to the player's foreground camera setup.
     */
    override fun parametersChanged(cameraParameters: CameraParameters) = player.initForegroundCamera(cameraParameters)

    override fun onDetected() {
        eventControlListener?.disableFindMarkerWindow()
        // The count is kept in memory and written to the rate store in the background on every
        // detection.
        detectCount++
        viewModelScope.launch(Dispatchers.IO) { ratePrefs.updateDetectCount(detectCount) }
        // The dialog shows only when the count equals DETECTS_BEFORE_RATE exactly, so on the 5th
        // detection but not the 6th, and never once isRated is true.
        if (!isRated && detectCount == DETECTS_BEFORE_RATE) eventControlListener?.showRateDialog()
    }

    override fun onLost() {
        eventControlListener?.enableFindMarkerWindow()
    }

    companion object {
        /**
         * The rate dialog is offered once, at this many detections.
         */
        const val DETECTS_BEFORE_RATE = 5
    }
}
