/*
 * Drives video recording of a GLSurfaceView. initGlSurface must be called first: it creates the
 * RecordHandler, which reports errors, start and stop through callbacks. recordClick toggles
 * between start and stop, and both share a 1.5 s click throttle. Each change updates the
 * record-button and microphone LiveData and starts or cancels a three-minute CountDownTimer that
 * publishes elapsed time as "MM:SS". The microphone setting is persisted to a preference flow:
 * permissionGranted flips withAudio and stores it, while permissionDenied switches audio off.
 */
package com.landalin.core.viewmodel

import android.content.Context
import android.opengl.GLSurfaceView
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.MicrophoneEnabled
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.utils.menuDataStore
import com.landalin.core.handlers.RecordHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Equals 180000 ms, the same value as maxTime in the companion object.
 */
const val THREE_MINUTES = 1000L * 60 * 3

class RecordViewModel(
    context: Context,
    val appName: String,
    val permissionRequester: () -> Unit,
) : KoinComponent {

    private val microphonePreferences = PreferencesRepository.getInstanceMenu(context.menuDataStore)
    private val microphonePreferencesFlow = microphonePreferences.microphonePreferencesFlow
    /**
     * Exposes the stored preference to observers; nothing in this class copies it back into
     * withAudio.
     */
    val microphoneLiveData = microphonePreferencesFlow.asLiveData()
    private val analytic: IAnalytics by inject()
    private var mLastClickTime: Long = 0

    var microphoneEnabled: MicrophoneEnabled? = null
    private var glSurfaceView: GLSurfaceView? = null
    private var withAudio: Boolean = false
    private var recordHandler: RecordHandler? = null
    /**
     * Reads false while no RecordHandler exists, that is, before initGlSurface.
     */
    val isRecording: Boolean
        get() = recordHandler?.isRecordStart ?: false
    private var videoRecordTimer: CountDownTimer? = null

    var isMayRecord: () -> Boolean = { true } // разрешено ли начинать запись

    private val _time = MutableLiveData<String>()
    private val _isMicButtonEnabled = MutableLiveData<Boolean>()
    private val _recordOff = MutableLiveData<Boolean>()

    val time: LiveData<String> get() = _time
    val isMicButtonEnabled: LiveData<Boolean> get() = _isMicButtonEnabled
    val recordOff: LiveData<Boolean> get() = _recordOff

    init {
        _time.value = "00:00"
        _recordOff.value = true
    }

    /**
     * Each call toggles withAudio rather than setting it to true. The new value is written on an
     * IO coroutine in GlobalScope, which is not tied to any lifecycle.
     */
    fun permissionGranted() {
        withAudio = !withAudio
        GlobalScope.launch (Dispatchers.IO) {
            microphonePreferences.updateWithAudio(withAudio)
        }
    }

    fun permissionDenied() {
        changeMicrophoneState(false)
    }

    var onVideoRecordResult: (String) -> Unit = { }
    var onRecordStart: () -> Unit = { }
    var onRecordStop: () -> Unit = { }
    var onTimeout: () -> Unit = { }
    var onError: () -> Unit = { }

    fun initGlSurface(glSurfaceView: GLSurfaceView) {
        this.glSurfaceView = glSurfaceView
        // The error callback force-stops, which bypasses the click window and suppresses the
        // result callback. It then sends an analytics error with the text and calls onError.
        recordHandler = RecordHandler(appName, glSurfaceView, { errorText: String ->
            stopRecording(true)

            analytic.send(ErrorMessage.simple(ErrorEventType.videorecord, errorText))
            onError() },
            { onRecordStart() }, { onRecordStop() })
    }

    fun microphoneClick() {
        permissionRequester()
    }

    /**
     * Before initGlSurface, the null handler makes the check false, so stopRecording runs and does
     * nothing. The return value is true only when the handler reports no recording in progress
     * after the toggle.
     */
    fun recordClick() : Boolean {
        if (recordHandler?.isRecordStart == false) {
            startRecording()
        } else {
            stopRecording()
        }
        return recordHandler?.isRecordStart == false
    }

    private fun startRecording() {
        // Example: with the last click at 10000 ms, a tap at 11200 ms is 1200 ms later, under
        // 1500, so it is ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) return
        mLastClickTime = SystemClock.elapsedRealtime()

        // isMayRecord lets the owner veto a start.
        if (!isRecording && isMayRecord()) {
            analytic.send(InfoMessage.simple(InfoEventType.videorecord_create))
            recordHandler?.startRecording(withAudio)
            changeRecordBtnState()
        }
    }

    fun stopRecording(isForced: Boolean = false) {
        // Start and stop share one 1500 ms window, so a non-forced stop within 1.5 s of the last
        // start or stop returns without stopping; this also applies to the timer's onFinish.
        if (!isForced && SystemClock.elapsedRealtime() - mLastClickTime < 1500) return
        mLastClickTime = SystemClock.elapsedRealtime()

        // Republishes the microphone and button state before stopping, even when nothing is
        // recording.
        updateState()
        if (isRecording) {
            recordHandler?.stopRecord { path: String ->
                if (!isForced)
                    onVideoRecordResult(path)
            }
            changeRecordBtnState()
        }
    }

    private fun changeRecordBtnState() {
        changeRecordBtnState(recordHandler?.isRecordStart == true)
    }

    fun changeMicrophoneState(isEnable: Boolean) {
        withAudio = isEnable
        // The change is posted to Main so callers on any thread can use it; the LiveData updates
        // after this method returns.
        GlobalScope.launch (Dispatchers.Main) {
            _isMicButtonEnabled.value = isEnable
        }
    }

    private fun changeRecordBtnState(isEnable: Boolean) {
        // Runs on Main because CountDownTimer and LiveData value assignment need the main thread.
        GlobalScope.launch (Dispatchers.Main) {
            if (isEnable) {
                _recordOff.value = false
                startRecordTimer()
            } else {
                _recordOff.value = true
                stopRecordTimer()
            }
        }
    }

    private fun setTime(millisUntilFinished: Long) {
        GlobalScope.launch (Dispatchers.Main) {
            // Example: when millisUntilFinished is 115000, elapsed time is 65000 ms, which gives
            // minutes 1 and seconds 5 and displays "01:05".
            val minutes = (maxTime - millisUntilFinished) / 1000 / 60
            val seconds = (maxTime - millisUntilFinished) / 1000 % 60

            val minuteText = if (minutes < 10) "0".plus(minutes) else "$minutes"
            val secondText = if (seconds < 10) "0".plus(seconds) else "$seconds"

            _time.value = "$minuteText:$secondText"
        }
    }

    private fun stopRecordTimer() {
        // The timer is cancelled only when recording has ended. The display resets either way,
        // since setTime(maxTime) gives 0 elapsed, shown as "00:00".
        if (!isRecording) {
            videoRecordTimer?.cancel()
            videoRecordTimer = null
        }
        setTime(maxTime)
    }

    private fun startRecordTimer() {
        // Cancels any previous timer so two countdowns never tick at once.
        videoRecordTimer?.cancel()
        videoRecordTimer = null
        videoRecordTimer = object : CountDownTimer(maxTime, timeStep) {
                override fun onTick(millisUntilFinished: Long) = setTime(millisUntilFinished)

                override fun onFinish() {
                    // onTimeout fires before the stop. The stop is non-forced, so the resulting
                    // path is still delivered through onVideoRecordResult.
                    onTimeout()
                    stopRecording()
                }
            }
        videoRecordTimer?.start()
    }

    private fun updateState() {
        changeMicrophoneState(withAudio)
        changeRecordBtnState()
    }

    companion object {
        // максимальная длительность записи, мс
        private const val maxTime = 180000L
        /**
         * One tick per second, so the time text updates once each second.
         */
        private const val timeStep = 1000L
    }
}
