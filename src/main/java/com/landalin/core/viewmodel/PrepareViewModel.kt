/*
 * Runs the app's startup preparation screen: it checks links, starts MQTT and analytics,
 * initialises the player and recognition modules, and follows the SDK updater's download progress
 * and errors. Every stage is a Status assigned to the status property. Its setter posts the value
 * to statusData on the main thread and calls statusChanged, which turns the type into a loading,
 * error or update window by posting texts, a title and button visibilities to LiveData. Connector
 * and Updater callbacks, plus a 15-second watchdog TimerTask, move status forward or into error
 * states. The UI calls initializePlatform first, then repeatClick or resumeClick from the shown
 * window, and onCleared releases the connector, the timers and Updater.
 */
package com.landalin.core.viewmodel

import android.app.Application
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.landalin.R
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.LinkManager
import com.landalin.common.models.FirstStartPreference
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.utils.DeviceIdUtil
import com.landalin.common.utils.browse
import com.landalin.common.utils.firstStartDataStore
import com.landalin.core.location.LocationProvider
import com.landalin.core.utils.PrepareStatus
import com.landalin.core.utils.Updater
import com.landalin.core.utils.storeLink
import com.landalin.core.work.RefreshDataWork
import com.landalin.player.Player
import com.landalin.recognition.Recognition
import com.talmetro.transceiver.Transceiver
import com.talmetro.transceiver.mqtt.Connector
import com.talmetro.transceiver.mqtt.MQTTHelper

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * MQTTHelper comes in through the constructor, while the other collaborators are resolved lazily
 * from Koin by inject(), so each is created on first use rather than at construction.
 */
open class PrepareViewModel(application: Application,
                            open val mqttHelper: MQTTHelper
): AndroidViewModel(application), KoinComponent {

    private val linkManager: LinkManager by inject()
    private val player: Player by inject()
    private val locationProvider: LocationProvider by inject()
    private val recognition: Recognition by inject()
    private val analytic: IAnalytics by inject()

    /**
     * Computed once and passed to mqttHelper.connect when initAnalytic runs.
     */
    private val deviceId: String = DeviceIdUtil.getDeviceId(application)
    internal val _progressText = MutableLiveData<String>()
    /**
     * Filled from advices_text in shuffled order, so the advice getter returns a random entry per
     * view model.
     */
    private val advices: MutableList<String> = mutableListOf()
    /**
     * Shuffled once in init, so which loading phrase goes with which stage changes from launch to
     * launch; statusChanged reads indexes 0 to 4, so loading_text needs at least five entries.
     */
    internal val phrases = mutableListOf<String>()
    private val _btnRepeatVisible = MutableLiveData<Boolean>()
    /**
     * The preferences Flow is converted with asLiveData, so it is collected only while the
     * LiveData has an active observer.
     */
    val isFirstStartLiveData: LiveData<FirstStartPreference> = PreferencesRepository
        .getInstanceFirstStart(application.firstStartDataStore).firstStartPreferencesFlow
        .asLiveData()
    private val _btnRepeatDBVisible = MutableLiveData<Boolean>()
    private val _btnResumeVisible = MutableLiveData<Boolean>()
    private val _title = MutableLiveData<String>()
    private val _btnResumetext = MutableLiveData<String>()
    private val _btnRepeatText = MutableLiveData<String>()
    private val _text = MutableLiveData<String>()


    /**
     * Read by getTextForDatasetLoading to choose the update wording over the first-install
     * wording.
     */
    var isFirstStart = false

    val btnRepeatVisible: LiveData<Boolean> = _btnRepeatVisible
    val btnRepeatDBVisible: LiveData<Boolean> = _btnRepeatDBVisible
    val btnResumeVisible: LiveData<Boolean> = _btnResumeVisible
    val title: LiveData<String> = _title
    val btnResumetext: LiveData<String> = _btnResumetext
    val btnRepeatText: LiveData<String> = _btnRepeatText
    val text: LiveData<String> = _text
    val progressText: LiveData<String> = _progressText

    private val _statusData = MutableLiveData<Status>()

    val statusData: LiveData<Status> = _statusData

    // While reconnecting, only DONE or statuses marked for rewrite replace the current one
    var status = Status(PrepareStatus.INIT)
        set(value) {
            // Example: with RECONNECT current, a plain Status(REQUEST_JSON) is dropped, but
            // error() passes rewrite = true, so an error status still replaces it.
            if (field.type != PrepareStatus.RECONNECT || value.type == PrepareStatus.DONE || value.rewrite) {
                if (field.type == PrepareStatus.RECONNECT && value.type == PrepareStatus.DONE) {
                    // The incoming Status object itself is changed, so a DONE that ends a
                    // reconnect carries rewrite = true to statusData observers.
                    value.rewrite = true
                }
                // The field changes at once on the calling thread, so later reads of status there
                // see the new value before the main-thread LiveData and window updates run.
                field = value
                GlobalScope.launch(Dispatchers.Main) {
                    _statusData.value = value
                    this@PrepareViewModel.statusChanged(value)
                }

            }
        }

    private var connector: Connector? = null

    private var repeatCounter = 1

    /**
     * Set in init, run by initModules, and set to null in onCleared, so initModules stops
     * connecting once the view model is cleared.
     */
    open var initAnalytic: (() -> Unit)? = null

    /**
     * The pending watchdog task; every Connector and Updater callback cancels it, so any progress
     * or result stops the 15-second download error.
     */
    var databaseTimer: TimerTask? = null

    /**
     * Holds the Timer that runs databaseTimer, kept so it can be cancelled and its thread can end.
     */
    private var databaseTimerThread: Timer? = null

    /**
     * Throws IndexOutOfBoundsException if advices_text is empty.
     */
    val advice: String
        get() = advices[0]

    init {
        // Recurring work is scheduled only on API 23 and above, and off the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GlobalScope.launch(Dispatchers.IO) {
                setupWorkAsync()
            }
        }

        val advicesArray = application.resources.getStringArray(R.array.advices_text)
        advices.addAll(advicesArray.toList().shuffled())

        val phrasesArray = application.resources.getStringArray(R.array.loading_text)
        phrases.addAll(phrasesArray.toList().shuffled())

        // A connect error starts the SDK update unless status is NEED_UPDATE or NEED_FORCE_UPDATE,
        // which leaves an update prompt in place.
        connector = Connector(onConnectError = {
            if (status.type != PrepareStatus.NEED_FORCE_UPDATE && status.type != PrepareStatus.NEED_UPDATE)
                this@PrepareViewModel.startUpdate()
        }, onMQTTError = { exception, connected ->
            if (connected == false) {
                // connected is nullable: false clears subjects and restarts the updater, true
                // reports an error, and null runs neither branch, so only the analytics event is
                // sent.
                Transceiver.subjectsMap.clear()
                Updater.arginSdkUpdater?.clear()
                Updater.arginSdkUpdater?.startUpdate()
            } else if (connected == true){
                databaseTimer?.cancel()
                // Continuing is allowed only when both the script and the datasets are already
                // present locally.
                this@PrepareViewModel.error(
                    PrepareStatus.REQUEST_JSON_ERROR,
                    (isScriptAvailable() && isDataSetsExists())
                )
            }
            analytic.send(ErrorMessage.simple(ErrorEventType.mqtt_exception, exception))
        })


        // endRecognitionDownload ends preparation through done(); onProgress and error first
        // cancel the watchdog.
        Updater.initUpdater(
            analytic,
            endRecognitionDownload = {
                databaseTimer?.cancel()
                this@PrepareViewModel.done()
            },
            onProgress = { progress, isDownloading ->
                databaseTimer?.cancel()
                if (isDownloading) {
                    // The first progress tick moves status on: from a database error back to
                    // REQUEST_DATASET, or from REQUEST_JSON to DOWNLOAD_DATABASE; other states are
                    // left alone.
                    if (status.type == PrepareStatus.DOWNLOAD_DATABASE_ERROR) {
                        status = Status(PrepareStatus.REQUEST_DATASET)
                    } else if (status.type == PrepareStatus.REQUEST_JSON) {
                        status = Status(PrepareStatus.DOWNLOAD_DATABASE)
                    }
                    GlobalScope.launch (Dispatchers.Main) {
                        // The setter ignores ordinary statuses during RECONNECT, so the loading
                        // window is refreshed directly here.
                        if (status.type == PrepareStatus.RECONNECT) {
                            showLoadingWindow(phrases[3])
                        }
                        // Example: progress 42 shows "42%"; statusChanged clears this text on the
                        // next status change.
                        _progressText.value = "$progress%"
                    }
                }
            },
            error = { errorStatus, resume ->
                databaseTimer?.cancel()
                this@PrepareViewModel.error(errorStatus, resume)
            }
        )


        // Captures connector with !!, and onCleared sets this lambda and connector to null
        // together.
        initAnalytic = {
            mqttHelper.connect(
                linkManager.mqttLink,
                deviceId,
                getApplication<Application>().applicationInfo.dataDir,
                connector!!
            )
            analytic.init()
        }
    }

    private fun setupRecurringWork() {
        try {
            // The daily refresh runs only on an unmetered network while charging and with battery
            // not low.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresBatteryNotLow(true)
                .setRequiresCharging(true)
                .build()

            val repeatingRequest = PeriodicWorkRequestBuilder<RefreshDataWork>(1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .build()
            // cancelAllWork cancels every WorkManager request of the app, not only
            // RefreshDataWork; pruneWork drops finished records, and REPLACE then enqueues a fresh
            // request under the unique name.
            WorkManager.getInstance(getApplication()).cancelAllWork()
            WorkManager.getInstance(getApplication()).pruneWork()
            WorkManager.getInstance(getApplication()).enqueueUniquePeriodicWork(
                RefreshDataWork.workName,
                ExistingPeriodicWorkPolicy.REPLACE,
                repeatingRequest
            )

        } catch (e: Exception) {
            // A scheduling failure is only printed and does not change status.
            e.printStackTrace()
        }
    }

    private suspend fun setupWorkAsync() = withContext(Dispatchers.IO) {
        setupRecurringWork()
    }

    /**
     * Cancelling the Timer lets its non-daemon thread finish; Updater.destroy releases the shared
     * updater state.
     */
    override fun onCleared() {
        connector?.dispose()
        connector = null
        databaseTimer?.cancel()
        databaseTimer = null
        databaseTimerThread?.cancel()
        databaseTimerThread = null
        initAnalytic = null
        Updater.destroy()
        super.onCleared()
    }

    /**
     * Runs on the main thread from the status setter, and first clears any download percentage.
     */
    private fun statusChanged(status: Status) {
        _progressText.value = null
        val resources = getApplication<Application>().resources
        val resume: String = resources?.getString(R.string.TRYING_CONNECT_TO_SERVER) ?: ""
        var resumeError: String = resources?.getString(R.string.CONTINUE_WORK_OR_TRY_AGAIN) ?: ""
        val errorText: String = resources?.getString(R.string.CHECK_NETWORK_AND_TRY_AGAIN) ?: ""

        // When continuing is not allowed, the error text asks the user to check the network
        // instead of offering to continue or retry.
        if(!status.isMayContinue) {
            resumeError = errorText
        }
        when (status.type) {
            PrepareStatus.NOT_CONNECTION,
            PrepareStatus.REQUEST_JSON_ERROR,
            PrepareStatus.REQUEST_DATASET_ERROR,
            PrepareStatus.PARSING_SCRIPT_ERROR,
            PrepareStatus.DOWNLOAD_SCRIPT_ERROR,
            PrepareStatus.DOWNLOAD_DATABASE_ERROR,
            PrepareStatus.REQUEST_SCRIPT_ERROR -> showErrorWindow(resumeError, status.isMayContinue)

            // isMayContinue false means a forced update, so the window is built without the Resume
            // button.
            PrepareStatus.NEED_FORCE_UPDATE,
            PrepareStatus.NEED_UPDATE -> showUpdateWindow(!status.isMayContinue)
            PrepareStatus.RECONNECT -> showLoadingWindow(resume)
            PrepareStatus.PARSING_SCRIPT -> showLoadingWindow(phrases[0])
            PrepareStatus.REQUEST_JSON -> showLoadingWindow(phrases[1])
            PrepareStatus.REQUEST_SCRIPT -> showLoadingWindow(phrases[2])
            PrepareStatus.DOWNLOAD_SCRIPT -> showLoadingWindow(phrases[3])
            PrepareStatus.REQUEST_DATASET -> showLoadingWindow(phrases[4])
            PrepareStatus.DOWNLOAD_DATABASE -> showLoadingWindow(getTextForDatasetLoading())
            // DONE and INIT change no window fields; only statusData carries them.
            PrepareStatus.DONE -> {
            }
            PrepareStatus.INIT -> {
            }
            else -> return
        }
    }

    private fun getTextForDatasetLoading(): String {
        val resources = getApplication<Application>().resources
        // Example: a first start, or datasets already on the device, gives UPDATE_INITIAL;
        // otherwise FIRST_INITIAL.
        val text = if (isFirstStart || isDataSetsExists())
                resources?.getString(R.string.UPDATE_INITIAL)
            else
                resources?.getString(R.string.FIRST_INITIAL)
        return text ?: ""
    }

    internal fun showLoadingWindow(text: String) {
        showLoadingWindowImpl(text)
    }

    private fun showWindow(
        isMayContinue: Boolean,
        text: String,
        title: String,
        btnResumeSTR: String,
        btnRepeatSTR: String
    ) {
        showWindowImpl(isMayContinue, text, title, btnResumeSTR, btnRepeatSTR)
    }

    private fun showWindowImpl(
        isMayContinue: Boolean,
        text: String,
        title: String,
        btnResumeSTR: String,
        btnRepeatSTR: String
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            _btnResumetext.value = btnResumeSTR
            _btnRepeatText.value = btnRepeatSTR
            _text.value = text
            _title.value = title
            // A window where the user cannot continue shows only Repeat; otherwise Resume and the
            // RepeatDB button are shown and the plain Repeat button is hidden.
            if (!isMayContinue) {
                _btnRepeatVisible.value = true
                _btnRepeatDBVisible.value = false
                _btnResumeVisible.value = false
            } else {
                _btnRepeatVisible.value = false
                _btnRepeatDBVisible.value = true
                _btnResumeVisible.value = true
            }
        }
    }

    private fun showLoadingWindowImpl(text: String) {
        GlobalScope.launch(Dispatchers.Main) {
            _btnRepeatVisible.value = false
            _btnRepeatDBVisible.value = false
            _btnResumeVisible.value = false
            val resources = getApplication<Application>().resources
            _title.value = resources?.getString(R.string.PREPARATION_FOR_WORK).toString()
            // Empty text leaves the previous message on screen.
            if (!text.isEmpty()) {
                _text.value = text
            }
        }
    }

    private fun showErrorWindow(text: String, isMayContinue: Boolean) {
        val message = getApplication<Application>().resources?.getString(R.string.SERVER_ERROR) ?: ""
        val btnResumeSTR: String = getApplication<Application>().resources?.getString(R.string.START) ?: ""
        val btnRepeatSTR: String = getApplication<Application>().resources?.getString(R.string.REPEAT) ?: ""
        showWindow(isMayContinue, text, message, btnResumeSTR, btnRepeatSTR)
    }

    /**
     * The Repeat slot is labelled UPDATE_NOW here, and repeatClick opens status.message for it
     * because update states are not errors.
     */
    private fun showUpdateWindow(isForced: Boolean) {
        val isMayContinue = !isForced
        val text = getApplication<Application>().resources?.getString(R.string.UPDATE_AVAILABLE_DESCRIPTION) ?: ""
        val message = getApplication<Application>().resources?.getString(R.string.UPDATE_AVAILABLE_TITLE) ?: ""
        val btnResumeSTR: String = getApplication<Application>().resources?.getString(R.string.START) ?: ""
        val btnRepeatSTR: String = getApplication<Application>().resources?.getString(R.string.UPDATE_NOW) ?: ""
        showWindow(isMayContinue, text, message, btnResumeSTR, btnRepeatSTR)
    }

    /**
     * Uses the same types as the error branch of statusChanged, so repeatClick and resumeClick
     * treat exactly the states that show the error window as errors.
     */
    private fun isError(): Boolean {
        when (status.type) {
            PrepareStatus.NOT_CONNECTION,
            PrepareStatus.REQUEST_JSON_ERROR,
            PrepareStatus.REQUEST_DATASET_ERROR,
            PrepareStatus.PARSING_SCRIPT_ERROR,
            PrepareStatus.DOWNLOAD_SCRIPT_ERROR,
            PrepareStatus.DOWNLOAD_DATABASE_ERROR,
            PrepareStatus.REQUEST_SCRIPT_ERROR -> return true
            else -> return false
        }
    }

    /**
     * In an update window status.message holds the store link set in startRequest, so this opens
     * the store.
     */
    fun repeatClick() {
        if (isError()) {
            repeat()
        } else {
            browse(getApplication(), status.message)
        }
    }

    /**
     * After an error this starts offline and finishes; from an update window it runs the updater
     * on a new thread.
     */
    fun resumeClick() {
        resume(!isError())
        showLoadingWindow(phrases[3])
    }

    /**
     * The watchdog and location updates start on every call, but the link request runs only from
     * INIT.
     */
    fun initializePlatform() {
        initDatabaseTimer()
        locationProvider.requestLocationUpdates()
        if (status.type != PrepareStatus.INIT) {
            return
        }

        startRequest()
    }

    private fun startRequest() {
            // After repeat() the status is RECONNECT, so the setter ignores this assignment and
            // the reconnect text stays until DONE or an error.
            status = Status(PrepareStatus.REQUEST_JSON)

            // Success, a needed update and a request error all go on to initModules; a bad URL is
            // only reported.
            linkManager.checkUrls(
                onSuccess = {
                    initModules()
                    analytic.send(InfoMessage.simple(InfoEventType.external_url, linkManager.externalLink))
                },
                onNeedUpdate = {
                    status = Status(if (it) PrepareStatus.NEED_FORCE_UPDATE else PrepareStatus.NEED_UPDATE,
                        storeLink(),
                        !it)
                    initModules()
                    analytic.send(InfoMessage.simple(InfoEventType.external_url, linkManager.externalLink))
                },
                onError = { errorData ->
                    initModules()
                    analytic.send(ErrorMessage.simple(ErrorEventType.request, errorData.toString()))
                    error(PrepareStatus.REQUEST_JSON_ERROR, (isScriptAvailable() && isDataSetsExists()))
                },
                onUrlCheckError = { badUrl ->
                    analytic.send(ErrorMessage.simple(ErrorEventType.external_url, badUrl))
                },
                onRequestTimeListener = {
                    analytic.send(InfoMessage.timing(it))
                })
    }

    /**
     * Blocks the calling thread for one second, then uses rewrite = true so the error replaces
     * even a RECONNECT status.
     */
    fun error(prepareStatus: PrepareStatus, isMayContinue: Boolean = false) {
        Thread.sleep(1000)
        this.status = Status(prepareStatus, isMayContinue = isMayContinue, rewrite = true)
    }

    fun startUpdate() {
        Updater.arginSdkUpdater?.startUpdate()
    }

    fun isDataSetsExists(): Boolean {
        // False when no updater is set.
        return Updater.arginSdkUpdater?.isRecognitionDataAvailable() ?: false
    }

    fun isScriptAvailable(): Boolean {
        return Updater.arginSdkUpdater?.isScriptAvailable() ?: false
    }

    /**
     * Restarts the watchdog and clears cached subjects and updater data before setting RECONNECT
     * and requesting again.
     */
    fun repeat() {
        initDatabaseTimer()
        Transceiver.subjectsMap.clear()
        Updater.arginSdkUpdater?.clear()
        repeatCounter = 1
        status = Status(PrepareStatus.RECONNECT)
        startRequest()
    }

    // Reports a database download error unless progress arrives within 15 seconds
    private fun initDatabaseTimer() {
        databaseTimer?.cancel()
        databaseTimer = null
        databaseTimerThread?.cancel()
        // A new Timer is created on every call. The previous Timer is cancelled first, so only
        // one Timer thread is alive at a time.
        val timer = Timer("timer", false)
        databaseTimerThread = timer
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread; no download error is raised while an update prompt is
                // shown.
                if (status.type != PrepareStatus.NEED_UPDATE && status.type != PrepareStatus.NEED_FORCE_UPDATE) {
                    error(PrepareStatus.DOWNLOAD_DATABASE_ERROR, (isScriptAvailable() && isDataSetsExists()))
                }
            }
        }
        // A one-shot delay of 15000 ms; a later call to initDatabaseTimer replaces this task.
        timer.schedule(task, 15000)
        databaseTimer = task
    }

    private fun resume(isFromUpdate: Boolean) {
        if (isFromUpdate) {
            // startUpdate runs on a new background thread, not the caller's.
            thread { startUpdate() }
        } else {
            // Without an update the updater starts offline and preparation ends at once.
            Updater.arginSdkUpdater?.startWithoutConnection()
            done()
        }
    }

    /**
     * DONE is always accepted by the setter, so this ends preparation even during RECONNECT.
     */
    private fun done() {
        mqttHelper.appIsStart()
        status = Status(PrepareStatus.DONE)
    }


    /**
     * Player content is cleared before player.init, and recognition is initialised last.
     */
    open fun initModules() {
        initAnalytic?.invoke()

        player.clearContent()
        player.init()
        recognition.init()
    }
}
