/*
 * Forwards marker activation, tracking, torch, lifecycle and camera calls to an injected VWrapper,
 * and turns the wrapper's streams into listener callbacks and analytics events. init must run
 * first: it subscribes to the marker queue stream, installs a frame callback that decodes
 * barcodes, and sends wrapper errors through error(). Both subscriptions go into one
 * CompositeDisposable, which onDestroy clears after destroying the wrapper.
 */
package com.landalin.recognition

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import com.landalin.common.intefaces.OnBitmapRequest
import com.landalin.common.intefaces.OnErrorShow
import com.landalin.common.intefaces.RecorderEventsListener
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.handlers.ErrorData
import com.landalin.common.repository.ParamProvider
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.getBarcodeInfo
import com.landalin.recognition.vuforia.VWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val TAG = "Recognition_1"

class Recognition:
    IVuforiaRecognition,
    KoinComponent,
    IMarkersEventListener {

    var guiEventListener: OnErrorShow? = null
    var onCameraIsDarkListener: OnCameraIsDarkListener? = null
    var onTargetsFoundListener: OnTargetsFoundListener? = null
    var onSurfaceEventListener: OnSurfaceEventListener? = null
    /**
     * The setter passes the callback to the wrapper before storing it, so assigning null also
     * clears the wrapper's request.
     */
    var screenshotListener: ((Bitmap) -> Unit)? = null
        set(value) {
            wrapper.setScreenshotRequest(value)
            field = value
        }

    var recordEventListener: RecorderEventsListener? = null

    var parametersChangedListener: OnCameraParametersChangedListener? = null
    var recognitionInitListener: RecognitionInitializeListener? = null

    var initializator: Initializator? = null
    private val params: ParamProvider by inject()
    private val analytic: IAnalytics by inject()
    /**
     * Defaults to a no-op, so decoded barcodes are simply dropped until a listener is assigned.
     */
    var barcodeSearchListener: ((String) -> Unit) = {}

    private val wrapper: VWrapper by inject()
    /**
     * Holds the subscriptions made in init; clear() disposes them but leaves the container usable.
     */
    private var compositeDisposable = CompositeDisposable()

    fun destroyInitializator(){
        initializator?.dispose()
        // Nulling after dispose makes repeated calls harmless.
        initializator = null
    }

    fun init(){
        wrapper.onQueueChangeSubscribe()

        wrapper.setBitmapRequest(object : OnBitmapRequest{
            override fun foundBitmap(
                bitmap: ByteArray,
                w: Int,
                h: Int,
                needInvert: Boolean
            ) {
                // A null result means no barcode was decoded, and only non-null text reaches the
                // listener.
                val barInfo = getBarcodeInfo(bitmap, w, h, needInvert)

                if(barInfo != null){
                    barcodeSearchListener.invoke(barInfo)
                }
            }
        })

        // Errors are observed on the io scheduler, so error() and showErrorWindow run off the main
        // thread.
        wrapper.errorSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : SimpleObserver<Pair<ErrorEventType, ErrorData>>() {
                override fun onNext(data: Pair<ErrorEventType, ErrorData>) {
                    error(
                        message = ErrorMessage.simple(
                            data.first,
                            data.second.toString()
                        ),
                        type = data.first,
                        isNeedShowWindow = data.first == ErrorEventType.engine_show_gui
                    )
                }
            })
            .addTo(compositeDisposable)
    }

    override fun activate(path: String) {
        Log.d(TAG, "activate: $path")

        wrapper.activateMarker(path)
    }

    override fun deactivate(id: String) {
        Log.d(TAG, "deactivate: $id")
        wrapper.deactivateMarker(id)
    }

    override fun activateAll(all: List<String>) {
        Log.d(TAG, "activateAll size: ${all.size}")
        wrapper.activateMarkers(all)
    }

    override fun deactivateAll(all: List<String>) {
        Log.d(TAG, "deactivateAll size: ${all.size}")
        wrapper.deactivateMarkers(all)
    }

    override fun enableTorch(isEnable: Boolean) {
        wrapper.enableTorch(isEnable)
    }

    override fun pauseTracking(disableAnimation: Boolean) = wrapper.pauseTrackers(disableAnimation)

    override fun resumeTracking(playAnimation: Boolean) = wrapper.resumeTrackers(playAnimation)

    override fun onPause() {
        wrapper.pause()
    }

    override fun onResume() {
        wrapper.resume()
    }

    fun onRestart() {
        // The recorder listener is dropped before the surface restarts.
        recordEventListener = null
        wrapper.onSurfaceRestart()
    }

    override fun onDestroy() {
        wrapper.destroy()
        // Clears subscriptions after the wrapper is destroyed.
        compositeDisposable.clear()
    }

    override fun openCamera(activity: Activity) {
        wrapper.startAR(activity)
    }

    fun error(message: ErrorMessage, type: ErrorEventType , isNeedShowWindow: Boolean = false) {
        analytic.send(message)

        if(isNeedShowWindow){
            // The window always shows the generic params.somethingWrongText, not the error
            // details.
            guiEventListener?.showErrorWindow(true, params.somethingWrongText, type)
        }
    }

    /**
     * Declared as a VWrapper extension so queueMarkersSubject resolves on the receiver.
     */
    private fun VWrapper.onQueueChangeSubscribe() {
        // Set on subscription so that the first item is preceded by a Start notification
        var needToStart = false

        queueMarkersSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SimpleObserver<InitialData>(){
                override fun onStart() {
                    needToStart = true
                }

                // For emissions A then B on a fresh subscription, the listener receives Start, A,
                // B, and later Complete if the stream completes.
                override fun onNext(data: InitialData) {
                    if(needToStart) {
                        recognitionInitListener?.recognitionQueueDataChanged(Start)
                        needToStart = false
                    }

                    recognitionInitListener?.recognitionQueueDataChanged(data)
                }

                override fun onError(t: Throwable) {
                    // A stream error is only reported to analytics, with type none and no window,
                    // and Complete is never sent.
                    error(ErrorMessage.engine(t.message), ErrorEventType.none, false)
                }

                override fun onComplete() {
                    recognitionInitListener?.recognitionQueueDataChanged(
                        Complete
                    )
                }
            })
            .addTo(compositeDisposable)
    }

    /**
     * Always reports that recognition data is available.
     */
    override fun hasRecognitionData() = true
}
