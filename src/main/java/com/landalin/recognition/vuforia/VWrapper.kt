/*
 * Wraps a native AR engine reached through external functions and drives it from Kotlin.
 * startAR(activity) initializes the engine off the main thread and starts loading queued datasets;
 * initDone then builds the GL view and renderer on the UI thread, and launch starts the camera,
 * the focus timer and rendering. Dataset ids wait in datasetList and deactivatedArrayList, guarded
 * by datasetLock, and a single daemon worker drains them one activation and one deactivation at a
 * time, reporting through queueMarkersSubject. Detected target ids are timestamped into a JSON
 * preference that later moves recently seen ids to the front of the activation order. Errors go
 * out through errorSubject.
 */
package com.landalin.recognition.vuforia

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.landalin.common.intefaces.OnBitmapRequest
import com.landalin.common.intefaces.RecorderEventsListener
import com.landalin.common.models.DetectPreference
import com.landalin.common.models.DetectedData
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.Target
import com.landalin.common.models.engine.TargetsData
import com.landalin.common.models.handlers.ErrorData
import com.landalin.common.utils.hide
import com.landalin.common.utils.lifecycleOwner
import com.landalin.common.utils.show
import com.landalin.recognition.Complete
import com.landalin.recognition.InitialData
import com.landalin.recognition.OnCameraParametersChangedListener
import com.landalin.recognition.OnTargetsFoundListener
import com.landalin.recognition.ProgressData
import com.landalin.recognition.Recognition
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock
import javax.microedition.khronos.egl.EGLConfig
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

/**
 * datasetList holds ids still waiting for activation; index 0 is loaded next.
 */
class VWrapper(private val detectPreferences: PreferencesRepository,
               private val recognition: Recognition,
               private val datasetList: MutableList<String> = arrayListOf()):
    IWrapper, KoinComponent {

    /**
     * Both callbacks are kept here as well as passed to the renderer, so initApplicationAR can
     * hand them over when the renderer is created after the setters ran.
     */
    private var bitmapRequest: OnBitmapRequest? = null
    private var screenshotRequest: ((Bitmap) -> Unit)? = null
    /**
     * True while a worker thread from processDatasetChanges is draining the queues; it is set and
     * cleared while datasetLock is held, so at most one worker is started at a time.
     */
    private var isMarkersHandleRunning = false

    //для доступа к общим данным, списку маркеров
    private val datasetLock = ReentrantLock()

    /**
     * preference caches the latest DetectPreference for sortByDetect; it is filled once by the
     * init block and then kept current by the LiveData observer set up in startAR(activity).
     */
    private var detectsLiveData: LiveData<DetectPreference>? = null
    private var preference: DetectPreference? = null

    private external fun pauseAR(): Boolean
    private external fun resumeAR(): Boolean
    external fun pauseTrackers()
    external fun resumeTrackers()
    private external fun startAR(): Boolean
    private external fun stopAR()
    private external fun deinitAR()
    private external fun isInited(msg: String): Boolean
    private external fun deactivateDataSet(msg: String)
    private external fun initializeDataset(msg: String): Boolean
    private external fun cameraPerformAutoFocus(): Boolean
    private external fun cameraRestoreAutoFocus(): Boolean
    private external fun cameraSetNormalFocus(): Boolean
    private external fun requiresAlpha(): Boolean
    private external fun enableFlash()
    private external fun disableFlash()

    private external fun initAR(recognition: VWrapper,
                                activity: Activity,
                                screenOrientation: Int,
                                xf: Float,
                                high_mem: Boolean)

    /**
     * Ids waiting for deactivation; entries are added without duplicates and removed one per
     * processDataset call.
     */
    private val deactivatedArrayList: ArrayList<String> = arrayListOf()
    /**
     * Read from the Koin properties and passed to initAR as the xf argument after toFloat().
     */
    private val appId = getKoin().getProperty("appId", "")
    /**
     * Ids already written to the detection preference during this wrapper's life, so that each id
     * is timestamped once.
     */
    private val targetsSet = mutableSetOf<String>()
    /**
     * Serializes the read-modify-write of the detection preference across io threads, so two
     * concurrent writes cannot overwrite each other's entries.
     */
    private val detectWriteLock = Any()
    val errorSubject = PublishSubject.create<Pair<ErrorEventType, ErrorData>>()
    /**
     * Emits ProgressData after each dataset activation and Complete when a worker finishes
     * draining the queues.
     */
    var queueMarkersSubject = PublishSubject.create<InitialData>()!!

    fun getBitmapRequest(): OnBitmapRequest? {
        return bitmapRequest
    }

    fun setBitmapRequest(value: OnBitmapRequest?) {
        bitmapRequest = value
        vRenderer?.setOnBitmapRequest(value)
    }

    fun getScreenshotRequest(): ((Bitmap) -> Unit)? {
        return screenshotRequest
    }

    fun setScreenshotRequest(value: ((Bitmap) -> Unit)?) {
        screenshotRequest = value
        vRenderer?.setOnScreenShotRequest(value)
    }

    /**
     * GL view creation has to happen on the UI thread; launch is then moved to IO because the
     * native start blocks.
     */
    fun initDone() {
        activity?.runOnUiThread {
            initApplicationAR(activity!!)
            GlobalScope.launch(Dispatchers.IO) {
                this@VWrapper.launch()
            }
        }
    }

    private fun getAvailableMemory(): ActivityManager.MemoryInfo {
        // The result decides the high_mem flag for initAR.
        val activityManager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    /**
     * If the native start fails, the engine is stopped and deinitialized; if it succeeds, the
     * renderer is activated, listeners are told the surface is ready, and then focus handling and
     * resume run in that order.
     */
    suspend fun launch() {
        withContext(Dispatchers.IO) {
            try {
                mVuforiaStarted = startAR()

                if (!mVuforiaStarted) {
                    stopAR()
                    deinitAR()
                } else {
                    vRenderer?.setActive()
                    recognition.onSurfaceEventListener?.onSurfaceReady()
                    onVuforiaStarted()
                    onVuforiaResumed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                activity?.finish()
                // Any exception here ends the activity and the whole process.
                System.exit(0)
            }
        }
    }

    fun presentError(result: String) {
        stopAR()
        deinitAR()
        showInitializationErrorMessage(result)
    }

    private var mGlView: ApplicationGLView? = null
    internal var vRenderer: VRenderer? = null
    private var mVuforiaStarted = false
    private var loadedCount = 0

    private var detectPreferencesFlow: Flow<DetectPreference>? = detectPreferences.detectPreferencesFlow

    private var isTorchEnable = false
    private var isTrackerActivated = false
    private var shouldBeRestarted = false
    private var isVuforiaResumed = false
    private var loadCount = 1

    private var activity: Activity? = null
    internal var isFocusEnable = false
    private var focusTimer: Timer? = null


    private var coroutineJob: CompletableJob = SupervisorJob()
    private var coroutineScope = CoroutineScope(coroutineJob + Dispatchers.IO)

    /**
     * Reads the first preference value on the IO scope, so sortByDetect has data even before the
     * LiveData observer delivers.
     */
    init {
        coroutineScope.launch {
            preference = detectPreferencesFlow?.first()
        }
    }

    fun startAR(activity: Activity) {
        this.activity = activity
        detectsLiveData = detectPreferencesFlow?.asLiveData()

        // The observer is bound to the activity's lifecycle, so updates stop when it is destroyed.
        activity.lifecycleOwner()?.let {
            detectsLiveData?.observe(it) {
                preference = it
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                initializeVuforia(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun initializeVuforia(activity: Activity) {
        return withContext(Dispatchers.Default) {
            try {
                // Orientation is passed as 0. The Long literal keeps the threshold exact: 2048 *
                // 1024 * 1024 is 2147483648, which would overflow Int, whose maximum is
                // 2147483647.
                initAR(this@VWrapper,
                    activity,
                    0,
                    appId.toFloat(),
                    getAvailableMemory().totalMem > 2048L * 1024 * 1024) // High memory: 2048 * 1024 * 1024

                // isTrackerActivated only becomes true here, so marker changes requested before
                // this point are queued but do not start a worker on their own.
                doLoadTrackersData()
            } catch (e: Exception) {
                e.printStackTrace()
                showInitializationErrorMessage("initAR, " + e.message)
            }
        }

    }

    /**
     * Only focus and the search animation are affected; the renderer's lock keeps the animation
     * from being shown again until resumeTrackers clears it.
     */
    override fun pauseTrackers(disableAnimation: Boolean?): Boolean {
        isFocusEnable = false
        vRenderer?.lockTheSearchAnimation = true
        vRenderer?.disSearchAnimation()

        return true
    }

    override fun resumeTrackers(playAnomation: Boolean): Boolean {
        isFocusEnable = true
        vRenderer?.lockTheSearchAnimation = false

        return false
    }

    /**
     * Removes the id from the pending activations and queues it for deactivation. If a worker is
     * already running, it picks the id up on its next loop, because it rechecks both lists under
     * the same lock.
     */
    override fun deactivateMarker(id: String) {
        datasetLock.lock()

        datasetList.remove(id)
        if(!deactivatedArrayList.contains(id)) deactivatedArrayList.add(id)

        if (!isMarkersHandleRunning && isTrackerActivated) {
            processDatasetChanges()
        }

        datasetLock.unlock()
    }

    override fun deactivateMarkers(markersArray: List<String>) {
        datasetLock.lock()

        for (m in markersArray) {
            datasetList.remove(m)
            if(!deactivatedArrayList.contains(m)) deactivatedArrayList.add(m)
        }

        if (!isMarkersHandleRunning && isTrackerActivated) {
            processDatasetChanges()
        }

        datasetLock.unlock()
    }

    override fun activateMarker(id: String) {
        datasetLock.lock()

        // Inserted at index 0, so this id is the next one loaded; unlike activateMarkers, no
        // duplicate check is made.
        datasetList.add(0, id)
        if (!isMarkersHandleRunning && isTrackerActivated) {
            processDatasetChanges()
        }

        datasetLock.unlock()
    }

    override fun activateMarkers(markersArray: List<String>) {
        datasetLock.lock()

        // Each new id is inserted at index 0, so a batch [a, b, c] ends up as [c, b, a] ahead of
        // older entries, before sortByDetect reorders it.
        for (m in markersArray) {
            if(!datasetList.contains(m)) datasetList.add(0, m)
        }

        sortByDetect(datasetList, preference)

        if (!isMarkersHandleRunning && isTrackerActivated) {
            processDatasetChanges()
        }

        datasetLock.unlock()
    }

    /**
     * Runs with the caller already holding datasetLock; ReentrantLock lets the same thread lock
     * again. A deactivation is handled before an activation, so an id removed and re-added is torn
     * down before it is loaded.
     */
    private fun processDataset(progress: Int, errorInitial: ArrayList<String>) {
        datasetLock.lock() // need for remove from arr in deactivation

        if (deactivatedArrayList.isNotEmpty()) {
            val deactivateDataset = deactivatedArrayList.removeAt(0)
            deactivate(deactivateDataset)
        }

        if (datasetList.isNotEmpty()) {
            val mDatasetString = datasetList.removeAt(0)
            initDataset(mDatasetString, errorInitial)
            // The progress count is the number of loop iterations so far, and the remaining count
            // is taken after this removal.
            updateProgress(progress, datasetList.size)
        }

        datasetLock.unlock()
    }

    /**
     * The flag is set before the thread starts, so callers holding the lock cannot start a second
     * worker. The new thread waits on datasetLock until the caller releases it.
     */
    private fun processDatasetChanges() {
        isMarkersHandleRunning = true
        thread(start = true, isDaemon = true) {
            // The renderer is put in a different frame mode while datasets load and restored at
            // the end.
            vRenderer?.setTact(true)

            val errorInitial = arrayListOf<String>()
            var processing = 0

            while (true) {
                datasetLock.lock()
                try {
                    // The empty check and the clearing of the flag happen under one lock, so a
                    // concurrent activate either lands in the lists before this check or finds the
                    // flag false and starts a new worker.
                    if (datasetList.isEmpty() && deactivatedArrayList.isEmpty()) {
                        isMarkersHandleRunning = false
                        break
                    }
                    processing++
                    processDataset(processing, errorInitial)
                } finally {
                    datasetLock.unlock()
                }
            }

            queueMarkersSubject.onNext(Complete)

            if (errorInitial.isNotEmpty()) {
                // For example, failed ids "a" and "b" produce the message "can not init: a, b".
                val errStr = errorInitial.joinToString(separator = ", ")
                errorSubject.onNext(Pair(ErrorEventType.dataset_init, ErrorData("can not init: $errStr")))
            }

            vRenderer?.setTact(false)
        }
    }

    /**
     * Starts processing the queued datasets unless that is already running
     * and marks the tracker as activated.
     */
    private fun doLoadTrackersData(): Boolean {
        // The tracker is marked active even when a worker is already running.
        datasetLock.lock()

        if (!isMarkersHandleRunning) {
            processDatasetChanges()
        }
        datasetLock.unlock()

        isTrackerActivated = true
        return true
    }

    /**
     * The total is done plus remaining: after the 3rd activation with 2 ids left, the total is 5.
     * loadCount and loadedCount are passed as they stand.
     */
    private fun updateProgress(process: Int, remaining: Int) {
        queueMarkersSubject.onNext(ProgressData(process, remaining + process , loadCount, loadedCount))
    }

    private fun initDataset(mDatasetString: String?, errorInitial: ArrayList<String>) {
        if (mDatasetString == null) {
            return
        }

        // A dataset the engine already reports as initialized is skipped; only a failed native
        // initialization adds the id to the error list.
        if(!isInited(mDatasetString)) {
            val r = initializeDataset(mDatasetString)
            if (!r) {
                errorInitial.add(mDatasetString)
            }
        }
    }

    private fun deactivate(marker: String) {
        deactivateDataSet(marker)
    }

    fun onSurfaceRestart() {
        mGlView?.let {
            recognition.onSurfaceEventListener?.onSurfaceRestart(it)
        }

        // The flag makes the next pause call resume again at once.
        shouldBeRestarted = true
        vRenderer?.onSurfaceChanged()
    }

    private fun initApplicationAR(activity: Activity) {
        // Requests a 16-bit depth buffer, no stencil buffer and translucency only if the engine
        // requires alpha.
        val depthSize = 16
        val stencilSize = 0
        val translucent = this.requiresAlpha()

        mGlView = ApplicationGLView(activity.applicationContext)
        mGlView!!.init(translucent, depthSize, stencilSize)

        // Keeps the EGL context across onPause, so GL resources survive a pause and resume.
        mGlView!!.preserveEGLContextOnPause = true

        mGlView?.let {
            recognition.onSurfaceEventListener?.onSurfaceCreated(it)
        }

        // The renderer is only built when recognition.initializator is set; otherwise vRenderer
        // stays null and every vRenderer?. call in this class does nothing.
        vRenderer = recognition.initializator?.let {
            VRenderer(
                activity,
                object: RecorderEventsListener {
                    override fun onFrameStart() {
                        recognition.recordEventListener?.onFrameStart()
                    }

                    override fun onFrameEnd() {
                        recognition.recordEventListener?.onFrameEnd()
                    }

                    override fun onConfigurationChanged(width: Int,
                                                        height: Int,
                                                        config: EGLConfig?) {
                        recognition.recordEventListener?.onConfigurationChanged(width, height, config)
                    }

                },
                recognition.onCameraIsDarkListener,
                it,
                { recognition.onSurfaceEventListener?.onSurfaceChanged() }
            )
        }

        vRenderer?.setOnBitmapRequest(bitmapRequest)
        vRenderer?.setOnScreenShotRequest(screenshotRequest)
        // Datasets usually finish loading before the camera opens: frames are then requested at once.
        vRenderer?.setTact(isMarkersHandleRunning)

        vRenderer?.setOnTargetsFound(object: OnTargetsFoundListener {
            override fun onUI() {
                recognition.onTargetsFoundListener?.onUI()
            }

            // The targets are copied into a new list before the loop. Each new id schedules one
            // preference write, and listeners are notified without waiting for those writes.
            override fun found(targetsData: TargetsData) {

                val list = ArrayList<Target?>(targetsData.targets)
                for (target in list) {
                    target?.let {
                        // Ids already in targetsSet are not written again. The write runs on an
                        // io thread.
                        if (synchronized(targetsSet) { targetsSet.add(it.id) }) {
                            Completable
                                .fromCallable {
                                    synchronized(detectWriteLock) {
                                        // The current preference is read inside the lock, so each
                                        // write starts from the latest stored JSON.
                                        runBlocking { detectPreferencesFlow?.first() }?.let { pref ->
                                            writeToSP(it.id, pref)
                                        }
                                    }
                                }.observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                        }
                    }
                }

                recognition.onTargetsFoundListener?.found(targetsData)
            }
        })

        //CameraParameters changes
        vRenderer?.setOnCameraParametersChangedListener(object: OnCameraParametersChangedListener {
            override fun parametersChanged(cameraParameters: CameraParameters) {
                recognition.parametersChangedListener?.parametersChanged(cameraParameters)
            }
        })

        mGlView!!.setRenderer(vRenderer)
    }

    private fun showInitializationErrorMessage(message: String?) {
        errorSubject.onNext(Pair(ErrorEventType.engine_show_gui, ErrorData(message)))
    }

    /**
     * resumeAR runs on IO, while the GL view calls are posted to Main because view methods belong
     * on the UI thread.
     */
    suspend fun onVuforiaResumed() {
        withContext(Dispatchers.IO) {
            isVuforiaResumed = true

            resumeAR()

            // Resume the GL surface:
            GlobalScope.launch(Dispatchers.Main) {
                mGlView?.show()
                mGlView?.onResume()
                vRenderer?.setConfigure()
                vRenderer?.setActive()
            }
        }
    }

    /**
     * Focus is set right away and then refreshed every 3 seconds after a 3-second delay; any
     * earlier timer is cancelled first, so repeated starts do not stack timers.
     */
    private suspend fun onVuforiaStarted() {
        withContext(Dispatchers.IO) {
            isFocusEnable = true

            updateFocus()
            cameraPerformAutoFocus()

            focusTimer?.cancel()
            focusTimer = Timer().apply {
                schedule(object: TimerTask() {
                    override fun run() {
                        updateFocus()
                    }
                }, 3 * 1000L, 3 * 1000L)
            }
        }
    }

    /**
     * Falls back step by step: restore autofocus, otherwise trigger an autofocus, otherwise set
     * normal focus. Timer calls do nothing while isFocusEnable is false.
     */
    internal fun updateFocus() {
        if (!isFocusEnable) return

        try {
            if (!cameraRestoreAutoFocus()) {
                if (!cameraPerformAutoFocus()) {
                    cameraSetNormalFocus()
                }
            }
        } catch (e: Exception) {
            errorSubject.onNext(Pair(ErrorEventType.engine_do_not_show_gui, ErrorData("focusUpdate, " + e.message)))
        }
    }

    /**
     * After pausing, it resumes again if a surface restart was flagged, or if isVuforiaResumed is
     * true again by then; vuforiaPause clears that flag just before, so only a resume running at
     * the same time sets it.
     */
    override fun pause() {
        GlobalScope.launch(Dispatchers.IO) {
            vuforiaPause()
            vRenderer?.setNotActive()

            if (shouldBeRestarted) {
                GlobalScope.launch(Dispatchers.IO) {
                    onVuforiaResumed()
                    isFocusEnable = true
                    shouldBeRestarted = false
                }
            } else if (isVuforiaResumed) {
                GlobalScope.launch(Dispatchers.IO) {
                    onVuforiaResumed()
                    isFocusEnable = true
                    shouldBeRestarted = false
                }
            }
        }
    }

    private suspend fun vuforiaPause() {
        withContext(Dispatchers.IO) {
            try {
                isVuforiaResumed = false

                // The torch is switched off without updating isTorchEnable, and any error from it
                // is swallowed.
                disableTorchForced()
                mGlView?.onPause()
                isFocusEnable = false
                pauseAR()
                vRenderer?.setSearchAnimation(false)
            } catch (e: Exception) {
                e.printStackTrace()

                errorSubject.onNext(Pair(ErrorEventType.engine_do_not_show_gui, ErrorData("pause, " + e.message)))
            }
        }
    }

    override fun resume() {
        GlobalScope.launch(Dispatchers.IO) {
            onVuforiaResumed()
            isFocusEnable = true
        }
    }

    override fun enableTorch(isEnable: Boolean) {
        try {
            if (isEnable) enableFlash() else disableFlash()

            // The state is only updated when the native call did not throw.
            isTorchEnable = isEnable
        } catch (e: Exception) {
            e.printStackTrace()

            errorSubject.onNext(Pair(ErrorEventType.engine_do_not_show_gui,
                ErrorData("enableTorch $isEnable, " + e.message)))
        }
    }

    private fun disableTorchForced() {
        try {
            disableFlash()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun destroy() {
        // Both subjects complete first; in RxJava, any later onNext on a completed subject reaches
        // no subscriber.
        queueMarkersSubject.onComplete()
        errorSubject.onComplete()

        isFocusEnable = false
        focusTimer?.cancel()
        focusTimer = null

        try {
            // The GL view is paused, hidden and dropped on the main thread, while deinitAR runs on
            // the calling thread without waiting for that.
            GlobalScope.launch(Dispatchers.Main) {
                mGlView?.let {
                    it.onPause()
                    it.hide()
                    mGlView = null
                }
            }

            deinitAR()
            System.gc()

            isTrackerActivated = false
        } catch (e: Exception) {
            errorSubject.onNext(Pair(ErrorEventType.engine_do_not_show_gui,
                ErrorData("destroy, " + e.message)))
        }
    }

    /**
     * The preference holds a JSON map from id to detection time in milliseconds. An empty stored
     * string starts a fresh map, and an empty id returns before anything is written.
     */
    private fun writeToSP(id: String, pref: DetectPreference) {
        val spVal = pref.detectLastDays // JSON string map

        // convert JSON string to Map

        var loadedMap: DetectedData = DetectedData()

        val gson = Gson()

        if (spVal.isNotEmpty()) {
            loadedMap = gson.fromJson(spVal, DetectedData::class.java)
        }

        if (id.isNotEmpty()) {
            loadedMap.put(id, System.currentTimeMillis())
        } else return

        loadedMap.sortByValues() // sort

        runBlocking {
            val newJson = Gson().toJson(loadedMap) // convert to JSON string

            detectPreferences.updateDetectPrefs(newJson)
        }
    }

    /**
     * Works on the reversed list: each matching id is moved to the end and the list is reversed
     * back, so matched ids end up at the front and the key visited last comes first. For example,
     * with ids [p/x.xml, p/y.xml, p/z.xml] and keys visited as z then y, the result is [p/y.xml,
     * p/z.xml, p/x.xml].
     */
    private fun sortByDetect(inputIds: MutableList<String>, pref: DetectPreference?) {
        // sort by detect arr
        // moves up to five recently detected ids (last 5 days) to the front, drops stale entries

        if (pref == null) return
        val spVal = pref.detectLastDays // JSON string map

        if (spVal.isEmpty()) return

        inputIds.reverse()

        var loadedMap: DetectedData

        val gson = Gson()

        loadedMap = gson.fromJson(spVal, DetectedData::class.java)

        loadedMap.sortByValues() // sort

        var count = 0

        // Iterates over a copy of the keys, so stale entries can be removed from the map inside
        // the loop. Stale keys also count toward the limit of five.
        for (k in ArrayList(loadedMap.keySet())) {
            if (!loadedMap.containsKey(k)) continue
            if (count == 5) break
            count++

            // если k в topIds и в течении последних 5 дней - то поставить первым

            if (System.currentTimeMillis() - loadedMap[k]!! < (1000 * 60 * 60 * 24 * 5)) {

                var foundDetected: String? = null

                for (topId in inputIds) {
                    // The id is the text between the last "/" and the last ".", so "p/abc.xml"
                    // gives "abc".
                    val id = topId.substring(topId.lastIndexOf("/") + 1, topId.lastIndexOf("."))

                    if (id == k) {
                        foundDetected = topId
                        break
                    }
                }

                if (foundDetected != null) {
                    inputIds.remove(foundDetected)
                    inputIds.add(foundDetected)
                }
            } else {
                loadedMap.remove(k)
            }
        }

        // The pruned map is saved in the background, while the reordering below finishes at once.
        GlobalScope.launch(Dispatchers.IO) {
            val newJson = Gson().toJson(loadedMap) // convert to JSON string


            detectPreferences.updateDetectPrefs(newJson)
        }

        // sort by detect arr - end

        inputIds.reverse()
    }

}
