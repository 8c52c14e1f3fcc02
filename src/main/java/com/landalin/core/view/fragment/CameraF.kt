/*
 * Runs the camera screen. It inflates the layout, wires a CameraViewModel and a RecordViewModel to
 * it, attaches the GL surface that the view model delivers, and builds the expandable menu whose
 * buttons open windows, switch the torch, start recording or take screenshots. Nearly every
 * overlay goes through windowsController, which is created in onCreateView with this fragment as
 * its listener, and the view model calls back through the listener interfaces the class
 * implements. A dark-scene check fed by viewModel.isDark flashes the torch button after two
 * seconds of darkness. wasDestroyed, set in onDestroyView, makes the next onViewCreated skip
 * opening the camera, setLifecycle, the memory check and the start animation.
 */
package com.landalin.core.view.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.common.di.AppState
import com.landalin.common.di.Properties
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.intefaces.controller.OnFragmentEventListener
import com.landalin.common.models.MenuPreferences
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.utils.batteryPercentage
import com.landalin.common.utils.checkPermission
import com.landalin.common.utils.menuDataStore
import com.landalin.common.utils.hasTorch
import com.landalin.common.utils.isLowMemory
import com.landalin.common.utils.dpToPx
import com.landalin.common.utils.show
import com.landalin.core.app.ArginApp
import com.landalin.core.components.FromDownAnimation
import com.landalin.core.components.menu.ButtonType
import com.landalin.core.components.menu.FlashAnimation
import com.landalin.core.components.menu.Menu
import com.landalin.core.controllers.WindowsController
import com.landalin.core.handlers.GestureHandler
import com.landalin.core.interfaces.WinControllerEventListener
import com.landalin.core.utils.PermissionsHandler
import com.landalin.core.utils.handler
import com.landalin.core.utils.check
import com.landalin.core.utils.getLifecycleActivity
import com.landalin.core.utils.storeLink
import com.landalin.core.utils.PERMISSIONS_REQUEST_CODE
import com.landalin.core.view.dialog.RecordLimitD
import com.landalin.core.view.window.RateF
import com.landalin.core.viewmodel.CameraViewModel
import com.landalin.core.viewmodel.EventControlListener
import com.landalin.core.viewmodel.RecordViewModel
import com.landalin.databinding.ACameraBinding
import com.landalin.databinding.VTrainingBinding
import com.landalin.player.GuiEventListener
import com.landalin.player.model.FullScreenData
import com.landalin.recognition.OnSurfaceEventListener
import com.facebook.CallbackManager
import com.google.android.material.snackbar.Snackbar
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKAuthCallback
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

open class CameraF : Fragment(), OnSurfaceEventListener, WinControllerEventListener, GuiEventListener,
    EventControlListener, com.landalin.core.viewmodel.GuiEventListener, OnFragmentEventListener {

    /**
     * Injected through Koin; onActivityResult passes it the results that the VK SDK did not
     * handle, unless the request code is RC_SIGN_IN.
     */
    private val callbackManager: CallbackManager by inject()
    /**
     * Assigned only on the UI thread in onSurfaceCreated; removed from the preview container in
     * both onDestroyView and onDestroy.
     */
    private var glSurfaceView: GLSurfaceView? = null
    /**
     * Created in onCreateView by initWindowsController, so any callback that reaches it before
     * then hits an uninitialized lateinit property.
     */
    lateinit var windowsController: WindowsController
    private lateinit var viewModel: CameraViewModel
    private var initMarkerAnimation: FromDownAnimation? = null
    /**
     * Outlives the view: true from onDestroyView until the end of the next onViewCreated, which
     * reads it and then clears it.
     */
    private var wasDestroyed: Boolean = false
    var recorder: RecordViewModel? = null
    private var gestureHandler: GestureHandler? = null
    /**
     * Time of the last stopIsDarkAnimation call; the dark check ignores readings until 2000 ms
     * have passed since this moment.
     */
    private var lastEndTime: Long = System.currentTimeMillis()
    /**
     * Fragment-side flag, shadowed by the lambda parameter in the isDark observer and reached
     * there as this.isDark; true once a dark reading has started the 2000 ms timer.
     */
    private var isDark = false
    private var isDarkAnimationStarted = false

    /**
     * Start of the current dark stretch; it is reset when the timer runs out while the menu is
     * expanded.
     */
    private var startTime: Long = 0
    /**
     * Set in onPause when no full-screen window is open; read and reset by the isNeedRenderer
     * getter.
     */
    private var isNeedClear = false

    /**
     * SupervisorJob, so one failing child coroutine does not cancel its siblings; the IO scope
     * reads the menu preferences in onViewCreated.
     */
    private val coroutineJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.IO)

    /**
     * Null until setMenuButton runs after the preferences are read, and null again after
     * destroyAsync, which is why every use goes through a safe call.
     */
    var menu: Menu? = null
        private set

    var binding: ACameraBinding? = null

    /**
     * True while the training overlay is shown; the menu button handlers, the recorder's
     * isMayRecord, the dark check and the central view listener all test it.
     */
    private var isTrainingOpen = false
    private var trainingScreen: View? = null

    /**
     * Reads false when the menu has not been built yet.
     */
    private val isLightClicked: Boolean
        get() = menu?.isLightClicked() ?: false

    val surface: GLSurfaceView?
        get() = glSurfaceView

    /**
     * Removes the GL surface and hides the menu first, then blocks until destroyAsync has finished
     * before the superclass tears the view down.
     */
    override fun onDestroyView() {
        binding?.preview?.removeView(glSurfaceView)
        viewModel.hideMenu()
        // Clean-up runs on the IO dispatcher, and onDestroyView waits for it. It sets
        // wasDestroyed, which the next onViewCreated reads.
        runBlocking { destroyAsync() }
        super.onDestroyView()
    }

    /**
     * Drops the menu, recorder, gesture handler and marker animation, then calls destroyJME on the
     * view model; binding and glSurfaceView are kept.
     */
    private suspend fun destroyAsync() = withContext(Dispatchers.IO) {
        wasDestroyed = true
        initMarkerAnimation = null
        menu = null
        recorder = null
        gestureHandler = null
        viewModel.destroyJME()
        return@withContext
    }

    /**
     * Registration here is paired with unregisterReceiver in onPause. Because
     * ACTION_BATTERY_CHANGED is a sticky broadcast, the receiver gets the current level right
     * after it registers.
     */
    override fun onResume() {
        super.onResume()
        getLifecycleActivity()?.let {
            it.registerReceiver(mBatInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        }
    }

    /**
     * Sets the app state to DESTROYED, then calls navigateUp once for each back stack entry beyond
     * two, for example three times for five entries, and opens the prepare screen. Any exception
     * while navigating finishes the activity.
     */
    private fun tryToPrepare() {
        Properties.IS_APP_RUNNING = AppState.DESTROYED

        var count = findNavController().currentBackStack.value.size - 2
        Log.d("MQTTEX", "count of opened windows is = $count")
        try {
            while (count != 0) {
                --count
                Log.d("MQTTEX", "new count of opened windows is = $count")
                findNavController().navigateUp()
            }
            toPrepareF()
        } catch (e: Exception) {
            Log.d("MQTTEX", "exception ${e.message} the app is finished")
            getLifecycleActivity()?.finish()
        }
    }

    /**
     * Open so that subclasses can send the user somewhere else after tryToPrepare has unwound the
     * stack.
     */
    open fun toPrepareF() {
        val action = CameraFDirections.actionACameraToPrepareF()
        findNavController().navigate(action)
    }

    /**
     * tryToPrepare runs only while the host activity's lifecycle is still INITIALIZED; in any
     * other state creation goes on as normal.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getLifecycleActivity()?.let {
            val state = it.lifecycle.currentState
            if (state == Lifecycle.State.INITIALIZED) {
                Log.d("MQTTEX", "onCreate fragment the lifecycle now is ${it.lifecycle.currentState}")
                tryToPrepare()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.a_camera, container, false)
        // Scoped to this fragment and built by a factory that takes the application.
        viewModel = ViewModelProvider(
            this,
            CameraViewModelFactory(requireActivity().application)
        ).get(CameraViewModel::class.java)
        // Values that arrive before setMenuButton has built the menu are dropped, because menu is
        // still null.
        viewModel.menuLiveData.observe(viewLifecycleOwner) {
            if (it != null) menu?.updateArginPreferences(it)
        }
        // Copies the flags into view model fields, which enableFindMarkerWindow reads later.
        viewModel.findMarkersLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.isInitial = it.isInitial
                viewModel.isFind = it.isFind
            }
        }
        viewModel.rateLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.isRated = it.isRated
                viewModel.detectCount = it.detectCount
            }
        }
        viewModel.debugLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.isDebug = it.isOnDebug
            }
        }

        // The lambda runs when the recorder needs the microphone: if RECORD_AUDIO is missing, it
        // asks for it, then either confirms to the recorder or turns the microphone off on denial.
        recorder = RecordViewModel(
            requireContext(),
            requireActivity().resources.getString(R.string.app_name).uppercase(Locale.ROOT),
            {
                run {
                    if (!requireContext().checkPermission(Manifest.permission.RECORD_AUDIO)) {
                        check(
                            listOf(Manifest.permission.RECORD_AUDIO),
                            { recorder?.permissionGranted() },
                            { recorder?.changeMicrophoneState(false) }
                        )
                    } else recorder?.permissionGranted()
                }
            },
        ).apply {
            // Keep the screen orientation fixed while a video is being recorded
            onRecordStart = {
                val rotation =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        this@CameraF.context?.display?.rotation ?: Surface.ROTATION_0
                    else
                        (getLifecycleActivity()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

                val orientation = when (rotation) {
                    // ROTATION_90 maps to LANDSCAPE, and ROTATION_270 falls through to
                    // REVERSE_LANDSCAPE.
                    Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    else -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                }
                getLifecycleActivity()?.requestedOrientation = orientation
            }
            // Stopping releases the lock to FULL_SENSOR, whatever orientation was requested before
            // recording started.
            onRecordStop = {
                getLifecycleActivity()?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }
            // The result arrives off the UI thread, so the preview window is opened through
            // runOnUiThread.
            onVideoRecordResult = { getLifecycleActivity()?.runOnUiThread { showVideoPreview(it) } }
            // Recording is allowed only while the menu is expanded and the training overlay is
            // closed.
            isMayRecord = { !isTrainingOpen && isMenuExpanded() }
            // The limit dialog is shown only while the process is RESUMED; if the app is in the
            // background, the timeout passes silently.
            onTimeout = {
                if (
                    ProcessLifecycleOwner.get().lifecycle.currentState ==
                    Lifecycle.State.RESUMED
                )
                    RecordLimitD.newInstance().show(childFragmentManager, "RecordLimitD")
            }
            onError = { showErrorWindow(text = resources.getString(R.string.VIDEORECORD_FAIL)) }
        }
        // Stores the microphone preference on the recorder and applies its withAudio flag right
        // away.
        recorder?.microphoneLiveData?.observe(viewLifecycleOwner) {
            if (it != null) {
                recorder?.microphoneEnabled = it
                recorder?.changeMicrophoneState(it.withAudio)
            }
        }

        binding?.cameraViewModel = viewModel
        binding?.recordViewModel = recorder
        binding?.lifecycleOwner = viewLifecycleOwner

        viewModel.showInitialize.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean) {
                initMarkerAnimation?.show()
            } else {
                initMarkerAnimation?.hide()
            }
        }

        // showImagePreview also calls screenshotWasShown, so the same bitmap is not shown again.
        viewModel.screenshotEvent.observe(viewLifecycleOwner) { bitmap ->
            if (bitmap != null) showImagePreview(bitmap)
        }

        // Needs an existing flashAnimation, a dark reading, the torch not used, no window or
        // training open, and 2000 ms since lastEndTime. The first such reading starts the timer. A
        // later one 2000 ms on starts the flash unless it is already running, or restarts the
        // timer if the menu is expanded. For example, with readings at 0, 1500 and 2100 ms, only
        // the last starts the flash. Light readings do not reset the timer; only
        // stopIsDarkAnimation does.
        viewModel.isDark.observe(viewLifecycleOwner) { isDark ->
            if (menu?.flashAnimation == null) return@observe
            if (
                isDark &&
                !isLightClicked &&
                !windowsController.isAnyOpen() &&
                !isTrainingOpen &&
                System.currentTimeMillis() - lastEndTime >= 2000
            ) {
                if (!this.isDark) {
                    this.isDark = true
                    this.startTime = System.currentTimeMillis()
                } else {
                    if (System.currentTimeMillis() - startTime >= 2000) {
                        if (menu?.isFlashAnimationStarted != true) {
                            if (menu?.isExpanded != true) {
                                isDarkAnimationStarted = true
                                getLifecycleActivity()?.runOnUiThread { menu?.startFlashAnimation() }
                            } else {
                                startTime = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
        }

        // Created before the view is returned, so the observers above and onViewCreated can use
        // it.
        initWindowsController()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before wasDestroyed is cleared below, so it can tell whether this is a view
        // recreation.
        initViewModel()

        initMarkerAnimation = binding?.vMarkerProgress?.let { FromDownAnimation(it.markersInitialization) }

        // Hooked onto the GL surface in onSurfaceReady; touches go on to the view model's extended
        // touch handler.
        gestureHandler = GestureHandler(requireContext()).apply {
            listener = viewModel.getExtendedTouchHandler()
        }

        // The spinner animation is skipped in test runs.
        if (!ArginApp.ISITTEST)
            binding?.vMarkerProgress?.pbMarkers?.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.progress_bar_rotation
                )
            )

        // Reads only the first value of the preferences flow on the IO scope, then builds the menu
        // on the UI thread, because views must be touched there.
        coroutineScope.launch {
            viewModel.getMenuPreferencesFlow().first().let { prefs ->

                getLifecycleActivity()?.runOnUiThread {
                    setMenuButton(prefs)

                    // The central view listener is set only when IS_FIRST_START is false; while
                    // training is open, it re-applies the training layout with type 1.
                    if (ArginApp.IS_FIRST_START.not()) {
                        menu?.setCentralViewClickListener {
                            if (isTrainingOpen) {
                                viewModel.setUpTrainingScreen(
                                    isPortrait = (resources.configuration.orientation ==
                                            Configuration.ORIENTATION_PORTRAIT),
                                    type = 1
                                )
                            }
                        }
                    }
                }
            }
        }

        // A recreated view skips the delayed memory check and the start animation.
        if (!wasDestroyed) {
            checkMemoryOnStart()
            showAnimation()
        }
        wasDestroyed = false
    }

    /**
     * Action types with no matching WindowType are ignored.
     */
    override fun showAction(data: ActionData) {
        WindowType.getByActionType(data.action.type)?.let {
            windowsController.show(
                it,
                data,
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            )
        }
    }

    override fun showInFullScreen(data: FullScreenData) {
        // Any recording in progress is stopped before the full-screen window opens.
        recorder?.stopRecording(true)
        windowsController.show(data)
    }

    override val isFullScreenOpen: Boolean get() = windowsController.isFullScreenOpen()

    override fun showErrorWindow(
        isReloadable: Boolean,
        text: String?,
        errorType: ErrorEventType?,
    ) {
        // Launched on Main, so callers on any thread can use it; a null text falls back to the
        // OOPS string.
        GlobalScope.launch(Dispatchers.Main) {
            windowsController.show(
                isReloadable,
                errorType,
                text ?: getResources().getString(R.string.OOPS)
            )
        }
    }

    override fun showBatteryAlert() {
        // Guards against alerts from the battery receiver after the fragment is detached.
        if (isAdded) {
            val text = resources.getString(R.string.LOW_BATTERY).uppercase(Locale.ROOT)
            showErrorWindow(text = text)
        }
    }

    override fun onSurfaceReady() {
        if (isAdded) {
            glSurfaceView?.run {
                // Returning true consumes every touch on the surface, so only the gesture handler
                // sees it.
                setOnTouchListener { _: View?, e: MotionEvent ->
                    gestureHandler?.onTouchEvent(e)
                    true
                }
                // The recorder gets the surface only while the fragment has a host activity.
                if (getLifecycleActivity() != null) recorder?.initGlSurface(this)
            }
        }
    }

    override fun onSurfaceCreated(glSurfaceView: GLSurfaceView) {
        // Posted to the UI thread because the surface may be created elsewhere; the view is added
        // only if the fragment is still added.
        getLifecycleActivity()?.runOnUiThread {
            if (isAdded) {
                this@CameraF.glSurfaceView = glSurfaceView
                binding?.preview?.addView(
                    glSurfaceView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    override fun onSurfaceRestart(glSurfaceView: GLSurfaceView) {}

    override fun onDestroy() {
        super.onDestroy()
        binding?.preview?.removeView(glSurfaceView)
    }

    override fun onSurfaceChanged() {
        // Lets the menu re-lay itself out whenever the surface changes.
        menu?.update()
    }

    override val isVideoRecordStart: Boolean
        get() = recorder?.isRecording == true || viewModel.showRecWindow.value == true

    open fun showAnimation() {
        // Passes IS_FIRST_START on; setFirstStartLayout adds the training overlay only when it is
        // false.
        setFirstStartLayout(ArginApp.IS_FIRST_START)
    }

    override fun showInfo() {
        windowsController.show(1)
    }

    override fun enableAlbumLoadingWindow(albumId: String) {
        windowsController.show(albumId)
    }

    override fun isAlbumLoadingOpen(): Boolean =
        windowsController.isOpen(WindowType.ALBUM_LOADING)

    override fun disableAlbumLoadingWindow() {
        windowsController.hide(WindowType.ALBUM_LOADING)
    }

    /**
     * Builds the menu with sizes of 75 dp and 140 dp and stopIsDarkAnimation as its callback, then
     * adds the buttons. FLASH exists only on devices with a torch. If it is missing, or either
     * flash drawable fails to load, flashAnimation stays null and the dark check never fires.
     */
    private fun setMenuButton(menuPreferences: MenuPreferences) {
        binding?.let {
            menu = Menu(
                requireContext(),
                menuPreferences,
                PreferencesRepository.getInstanceMenu(requireContext().menuDataStore),
                it.rlMenu,
                dpToPx(75).toFloat(),
                dpToPx(140).toFloat(),
                windowsController
            ) { stopIsDarkAnimation() }
        }

        // Like the HELP and FLASH buttons, it cancels the flash hint and restarts the dark
        // cooldown before it opens anything.
        menu?.addButton(ButtonType.ALBUM, R.drawable.albums, R.string.ALBUMS) {
            if (isTrainingOpen) return@addButton
            menu?.cancelFlashAnimation(false)
            stopIsDarkAnimation()
            // The open check keeps a second click from opening the albums again or logging the
            // event twice.
            if (!windowsController.isOpen(WindowType.ALBUMS)) {
                viewModel.onInfoEvent(InfoEventType.albums)
                windowsController.show(WindowType.ALBUMS)
            }
        }
        menu?.addButton(ButtonType.HELP, R.drawable.ic_help, R.string.HELP) {
            if (isTrainingOpen) return@addButton
            menu?.cancelFlashAnimation(false)
            stopIsDarkAnimation()
            if (!windowsController.isOpen(WindowType.INFO)) {
                windowsController.show(0)
                viewModel.onInfoEvent(InfoEventType.infographic)
            }
        }
        menu?.addButton(ButtonType.SETTINGS, R.drawable.settings, R.string.SETTINGS) {
            if (isTrainingOpen) return@addButton
            windowsController.show(WindowType.SETTINGS)
        }
        // Without a torch, menu.getButton(FLASH) later returns null, and no flash animation is
        // built.
        if (requireContext().hasTorch())
            menu?.addButton(ButtonType.FLASH, R.drawable.ic_flash, R.string.FLASHLIGHT) {
                if (isTrainingOpen) return@addButton
                if (menu?.isExpanded == false) return@addButton
                // Marking the light as clicked makes isLightClicked true, which blocks the dark
                // check from then on.
                menu?.setLightClicked()
                menu?.cancelFlashAnimation(false)
                stopIsDarkAnimation()
                // enableTorch returns the new torch state: lit icon and an analytics event when
                // on, plain icon when off.
                val iconRes = if (viewModel.enableTorch()) {
                    viewModel.onInfoEvent(InfoEventType.flash)
                    R.drawable.ic_flash_light
                } else {
                    R.drawable.ic_flash
                }
                menu?.getButton(ButtonType.FLASH)?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    iconRes,
                    0,
                    0
                )
            }
        menu?.addButton(ButtonType.RECORD_VIDEO, R.drawable.ic_record_video, R.string.RECORD_VIDEO) {
            // The low-memory check comes first and passes an empty callback, so low memory only
            // blocks the button without showing anything.
            if (requireContext().isLowMemory {}) return@addButton
            if (menu?.isExpanded == false) return@addButton
            if (isTrainingOpen) return@addButton
            viewModel.changeRecordGui(true)
        }
        menu?.addButton(ButtonType.SCREENSHOT, R.drawable.ic_screenshot, R.string.SCREENSHOT) {
            if (isTrainingOpen) return@addButton
            if (menu?.isExpanded == false) return@addButton
            menu?.cancelFlashAnimation(false)
            viewModel.createScreenshot()
            viewModel.onInfoEvent(InfoEventType.screenshot_create)
        }
        // create must run after every addButton call and before the FLASH button is looked up for
        // the animation.
        menu?.create()
        menu?.getButton(ButtonType.FLASH)?.let { button ->
            menu?.flashAnimation =
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_flash)?.let {
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_flash_light)
                        ?.let { lit -> FlashAnimation(button, it, lit) }
                }
        }
        menu?.update()
    }

    private fun checkMemoryOnStart() {
        // Waits 10 seconds after the view first appears, then checks memory; checkMemory returns
        // early if the fragment is no longer added.
        GlobalScope.launch(Dispatchers.IO) {
            delay(10_000)
            checkMemory()
        }
    }

    private suspend fun checkMemory() {
        if (!isAdded) return
        withContext(Dispatchers.Unconfined) {
            // On low memory, showErrorWindow gets null text and so shows the OOPS string.
            context?.isLowMemory { showErrorWindow(text = null) }
        }
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Reads the orientation from resources rather than from config; only portrait versus any
        // other value matters.
        viewModel.changeLayoutsConfiguration(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach gives the shared permissions handler a new PermissionsHandler;
        // onRequestPermissionsResult forwards to it.
        handler = null
        handler = PermissionsHandler()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only PERMISSIONS_REQUEST_CODE goes to the shared permissions handler. Other codes use the
        // default handling.
        if (requestCode == PERMISSIONS_REQUEST_CODE) handler?.onRequestPermissionsResult(permissions, grantResults)
        else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        const val RC_SIGN_IN = 9001
    }

    protected fun setFirstStartLayout(isFirstStart: Boolean) {
        // The overlay is added and shown only when the flag is false.
        if (isFirstStart.not()) {
            trainingScreen = getFirstStartScreen()
            binding?.clFirstStart?.addView(trainingScreen)
            binding?.clFirstStart?.show()
        }
    }

    /**
     * Starts the spinner in both the portrait and the landscape variants, marks training as open
     * and applies layout type 0. The OK button in either variant saves the state through
     * FirstStartUpdater on IO, removes the overlay, clears isTrainingOpen and collapses an
     * expanded menu by clicking its central view.
     */
    private fun getFirstStartScreen(): View =
        DataBindingUtil.inflate<VTrainingBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.v_training,
            binding?.clFirstStart,
            false
        ).apply {
            this.cameraViewModel = viewModel
            this.lifecycleOwner = viewLifecycleOwner

            vTrainingFirst.vTrainingFirstPort.pbMarkers.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.progress_bar_rotation
                )
            )
            vTrainingFirst.vTrainingFirstLand.pbMarkers.startAnimation(
                AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.progress_bar_rotation
                )
            )

            isTrainingOpen = true
            viewModel.setUpTrainingScreen(
                isPortrait = (resources.configuration.orientation ==
                        Configuration.ORIENTATION_PORTRAIT),
                type = 0
            )

            val listener1 = View.OnClickListener {
                GlobalScope.launch(Dispatchers.IO) { FirstStartUpdater(this@CameraF).update() }
                trainingScreen = null
                binding?.clFirstStart?.removeAllViews()
                binding?.clFirstStart?.visibility = View.GONE
                isTrainingOpen = false
                if (menu?.isExpanded == true) menu?.centralView?.performClick()
            }

            vTrainingSecond.vTrainingSecondPort.btnOK.setOnClickListener(listener1)
            vTrainingSecond.vTrainingSecondLand.btnOK.setOnClickListener(listener1)
        }.root

    /**
     * Opens a 2000 ms cooldown for the dark check and clears its timer, so the next dark stretch
     * starts timing from scratch.
     */
    private fun stopIsDarkAnimation() {
        lastEndTime = System.currentTimeMillis()
        isDark = false
        isDarkAnimationStarted = false
    }

    override fun showRateDialog() {
        val config: RateF.Config = RateF.Config(
            "market://details?id=com.example.app",
            storeLink(),
            R.string.DO_YOU_LIKE_APPLICATION,
            R.string.LIKE,
            R.string.DO_NOT_LIKE,
            R.string.REMIND_LATER,
            R.string.DONT_ASK_AGAIN
        )
        // Opened on Main, like the error windows, so it can be called from background threads.
        GlobalScope.launch(Dispatchers.Main) { windowsController.show(config) }
    }

    override fun isMenuExpanded(): Boolean {
        return menu?.isExpanded ?: false
    }

    override fun enableFindMarkerWindow() {
        // The initial window is shown only after the run has been initialized while isInitial is
        // set; otherwise the regular window is shown only if isFind allows it.
        if (viewModel.isInitedRun() && viewModel.isInitial) {
            GlobalScope.launch(Dispatchers.Main) {
                windowsController.show(WindowType.FIND_MARKERS_INITIAL)
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                if (viewModel.isFind) {
                    windowsController.show(WindowType.FIND_MARKERS)
                }
            }
        }
    }

    override fun disableFindMarkerWindow() {
        windowsController.hide(WindowType.FIND_MARKERS)
        windowsController.hide(WindowType.FIND_MARKERS_INITIAL)
    }

    override fun disableFindMarkerWindow(isForever: Boolean, isInitial: Boolean) {
        // Only stores the choice through the view model; this overload hides no window.
        if (isForever) {
            if (isInitial) viewModel.updateIsInitial() else viewModel.updateIfFind()
        }
    }

    override fun isAnyOpen(): Boolean {
        // An expanded menu or a visible training overlay also counts as open.
        return windowsController.isAnyOpen() || isMenuExpanded() || binding?.clFirstStart?.visibility == View.VISIBLE
    }

    open fun initViewModel() {
        // The dark listener is set up only if the torch has not been used; the camera open and
        // setLifecycle run only on the first view.
        if (!isLightClicked) viewModel.initIsDarkListener()
        viewModel.setPlayerGuiEventListener(this)
        viewModel.setGuiEventListener(this)
        if (!wasDestroyed) getLifecycleActivity()?.let { viewModel.openCamera(it) }
        viewModel.setEventControlListener(this)
        viewModel.setOnSurfaceEventListener(this)
        if (!wasDestroyed) viewModel.setLifecycle(lifecycle)
    }

    open fun initWindowsController() {
        // Takes the nav controller and this fragment as both listeners; later navigation and
        // window calls depend on it.
        windowsController = WindowsController(findNavController()).apply {
            controllerEventListener = this@CameraF
            fragmentEventListener = this@CameraF
        }
    }

    override val isFindMarkerOpen: Boolean
        get() = windowsController.isFindMarkerOpen()

    /**
     * A one-shot read: after onPause sets isNeedClear, the first read returns false and clears the
     * flag, and later reads depend only on whether any window is open.
     */
    override val isNeedRenderer: Boolean
        get() {
            val result = !isNeedClear && !windowsController.isAnyOpen()
            isNeedClear = false
            return result
        }

    override fun onInfoEvent(type: InfoEventType) {
        viewModel.onInfoEvent(type)
    }

    override fun onPause() {
        super.onPause()
        getLifecycleActivity()?.unregisterReceiver(mBatInfoReceiver)
        // Recording is stopped on pause, and isNeedClear is set unless a full-screen window is
        // open.
        if (recorder?.isRecording == true) recorder?.stopRecording(true)
        isNeedClear = !windowsController.isFullScreenOpen()
    }

    // Shows a low battery alert when the charge drops to one of the thresholds
    private val mBatInfoReceiver = object : BroadcastReceiver() {
        // Starts at 0, so the first broadcast never alerts. Going from 16 to 15 alerts, 15 to 15
        // does not, 14 to 10 alerts, and rising from 12 to 15 does not, because only drops that
        // land exactly on a limit count.
        var lastBatteryPercent = 0
        val batteryLimits = listOf(5, 10, 15)

        override fun onReceive(c: Context, intent: Intent) {
            intent.batteryPercentage?.let { batteryPercent ->

                if (lastBatteryPercent != batteryPercent &&
                    lastBatteryPercent > batteryPercent &&
                    batteryLimits.contains(batteryPercent)
                ) {
                    showBatteryAlert()
                }

                lastBatteryPercent = batteryPercent
            }
        }
    }

    private fun showVideoPreview(path: String) {
        // Opens the video preview; showSnack is passed as the callback that receives the saved
        // path.
        windowsController.show(path, ::showSnack)
    }

    private fun showImagePreview(bitmap: Bitmap) {
        windowsController.show(bitmap, ::showSnack)
        // Marks the screenshot as handled right after its preview opens.
        viewModel.screenshotWasShown()
    }

    private fun showSnack(path: String) {
        // Returns early if the fragment is detached; other failures, such as a missing context,
        // are caught and printed.
        if (isDetached) return
        try {
            binding?.snackBarView?.let { snackView ->
                Snackbar
                    .make(
                        snackView,
                        getString(R.string.SAVED_IN_GALLERY) + "\n" + path,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    .setAction(R.string.OK) {}
                    .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.pink))
                    .apply {
                        // Allows up to five lines, so a long path under the saved message is still
                        // readable.
                        view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = 5
                    }
                    .show()
            }

            // The media scanner broadcast for the saved file runs even when no snackbar view
            // exists.
            requireContext().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                        File(path)
                    )
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var isProcessed = false
        try {
            // The VK SDK gets the first chance when data is present, with windowsController as its
            // auth callback; any exception there is ignored and counts as not handled.
            data?.let {
                isProcessed = VK.onActivityResult(
                    requestCode,
                    resultCode,
                    it,
                    windowsController as VKAuthCallback
                )
            }
        } catch (e: Exception) {
        }
        // Results with RC_SIGN_IN never reach callbackManager.
        if (isProcessed.not() && requestCode != RC_SIGN_IN)
            callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
