/*
 * Connects the AR tracking pipeline to the renderer and the UI. Each frame enters through draw,
 * which updates TargetsHandler and then renders. TargetsHandler reports changes through the
 * ActivatorListener set in init, which loads render data on an IO coroutine and passes it to the
 * renderer. init must run first: renderer is null until then, and every renderer call is
 * null-safe, so earlier calls do nothing. Barcode results are published through
 * resultSerialDataPublishSubj, and content folder sizes are reported to the optional analytics.
 */
package com.landalin.player

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.landalin.common.NullableData
import com.landalin.common.RenderData
import com.landalin.common.ResultSerialData
import com.landalin.common.SerialData
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.OnSceneToUiListener
import com.landalin.common.models.engine.Target
import com.landalin.common.models.engine.TargetsData
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.DeletingUnnecessaryFiles
import com.landalin.common.utils.size
import com.landalin.common.utils.getValue
import com.landalin.player.handlers.ActivatorListener
import com.landalin.player.handlers.PublicationHandler
import com.landalin.player.handlers.TargetsHandler
import com.landalin.player.renderer.Renderer
import com.landalin.player.renderer.renderers.content.PreviewGlRenderer
import com.landalin.player.utils.RecursiveFileObserver
import com.landalin.player.utils.calculateRotationByY
import com.landalin.player.utils.calculateRotationByYMinus
import com.landalin.player.utils.calculateRotationByZ
import com.landalin.player.utils.calculateRotationByZMinus
import com.landalin.player.utils.clear
import com.landalin.player.utils.start
import com.jme3.system.android.JmeAndroidSystem
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * batteryPercent is called again each time an app_start or app_end environment event is sent, so
 * the reported value is current at that moment.
 */
class Player(private val batteryPercent: () -> Int) : IOpenGlPlayer, MarkersEventListener, KoinComponent,
    PreviewMatrixChangeListener {
    private val params: ParamProvider by inject()
    private val targetsHandler = TargetsHandler(this)

    private val analytic: IAnalytics? by inject()

    private var glSurfaceView: GLSurfaceView? = null
    private var renderer: Renderer? = null
    var markersEventListener: MarkersEventListener? = null
    var guiEventListener: GuiEventListener? = null
    private var observer: RecursiveFileObserver? = null

    /**
     * Written in clearContent and from the file observer's onEvent callback, and read when
     * environment events are sent.
     */
    @Volatile
    private var contentFullSize: Long = 0
    /**
     * Set only by clearContent; the app_end event in destroy always reports 0 removed bytes
     * instead.
     */
    private var removedContentSize: Long = 0

    /**
     * Set by onPause and cleared by onResume; while it is true, onLost is ignored so the published
     * barcode result survives the pause.
     */
    private var isPaused = false
    var isInitialized = false

    /**
     * Koin resolves the File from the "/content" parameter; tempFolder below is resolved the same
     * way from "/temp".
     */
    private val contentFolder = get<File> {
        parametersOf("/content")
    }

    private val tempFolder = get<File> {
        parametersOf("/temp")
    }

    /**
     * With a SupervisorJob, one failed render-data load does not cancel the other launched loads,
     * and cancelChildren in onDestroy stops pending work without closing the scope.
     */
    private val coroutineJob: CompletableJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.IO + coroutineJob)

    private val publicationHandler: PublicationHandler by inject()

    /**
     * Starts with NullableData so new subscribers get a value right away; later it holds the last
     * SerialData or the NullableData reset from onLost.
     */
    internal var resultSerialDataPublishSubj = BehaviorSubject.createDefault(NullableData as ResultSerialData)

    override fun init() {
        // The active and inactive paths differ only in the flag passed to getRenderDataById; both
        // load on Dispatchers.IO. destroyTarget runs at once on the caller's thread.
        targetsHandler.activatorListener = object : ActivatorListener {
            override fun addActiveTarget(markerId: String, size: Vec2F) {
                coroutineScope.launch {
                    renderer?.addTarget(publicationHandler.getRenderDataById(markerId, size, true), size)
                }
            }

            override fun addNotActiveTarget(markerId: String, size: Vec2F) {
                coroutineScope.launch {
                    val renderData = publicationHandler.getRenderDataById(markerId, size, false)
                    renderer?.addTarget(renderData, size)
                }
            }

            override fun destroyTarget(markerId: String) {
                renderer?.destroyTarget(markerId)
            }
        }

        isInitialized = true

        // Target changes reported by the renderer are sent back to targetsHandler, and actions are
        // forwarded to guiEventListener through showAction.
        renderer = Renderer({ targetsHandler.changeTarget(it) }, ::showAction)
    }

    override fun onLost() {
        if (isPaused) return

        resultSerialDataPublishSubj.onNext(NullableData)
        markersEventListener?.onLost()
    }

    override fun onDetected() {
        markersEventListener?.onDetected()
    }

    fun isRenderNow(): Boolean = renderer?.isRenderNow ?: false

    fun replaceMarker(markerId: String, renderData: RenderData, sizes: Vec2F) {
        renderer?.replace(markerId, renderData, sizes)
    }

    override fun addGlSurfaceView(glSurfaceView: GLSurfaceView) {
        this.glSurfaceView = glSurfaceView
        // If this runs before init, renderer is still null, so only the field and the JME view are
        // set and the renderer never gets this surface.
        renderer?.surfaceView = glSurfaceView
        JmeAndroidSystem.setView(glSurfaceView)
    }

    fun initForegroundCamera(cameraParameters: CameraParameters) {
        setCameraParameters(cameraParameters)
    }

    private fun setCameraParameters(cameraParameters: CameraParameters) {
        renderer?.setCameraParameters(cameraParameters)
    }

    fun initRendering(sceneToUiListener: OnSceneToUiListener) {
        renderer?.initObjectRendering()
        renderer?.initSceneToUiListener(sceneToUiListener)
    }

    override fun motionEvent(event: MotionEventData): Boolean {
        return renderer?.motionEvent(event) ?: false
    }

    /**
     * targetsHandler must see the frame first so that targets it activates are queued before the
     * renderer draws with the frame's projection.
     */
    override fun draw(targetsData: TargetsData, isFromPreview: Boolean) {
        targetsHandler.detected(targetsData, isFromPreview)
        renderer?.render(targetsData.projectionGL, targetsData.targets)
    }

    override fun onBarcodeFound(code: String) {
        // A code without an "id" value is dropped without publishing anything. The "s" and "l"
        // values are optional and passed on as they are.
        val id = code.getValue("id") ?: return
        val size = code.getValue("s")
        val location = code.getValue("l")
        resultSerialDataPublishSubj.onNext(SerialData(id, size, location))
    }

    override fun isAnyPlaying(): Boolean {
        return renderer?.isTargetsExist() == true
    }

    override fun onResume() {
        isPaused = false
    }

    fun destroyJMEglView() {
        glSurfaceView = null
        renderer?.surfaceView = null
        JmeAndroidSystem.setView(null)
    }

    /**
     * Clears tracked targets, then builds a one-target frame with all-zero 4x4 matrices and a 0.8
     * by 0.8 size, so the preview renderer draws only this id.
     */
    fun createPreviewRenderer(id: String, glSurfaceView: GLSurfaceView): PreviewGlRenderer {
        targetsHandler.destroy()
        val renderDataList = arrayListOf<Target>()
        renderDataList.apply {
            add(Target(id, Matrix44F(FloatArray(16)), Vec2F(0.8f, 0.8f), FloatArray(16)))
        }
        addGlSurfaceView(glSurfaceView)
        JmeAndroidSystem.setView(glSurfaceView)
        return PreviewGlRenderer(
            TargetsData(renderDataList, Matrix44F(FloatArray(16))),
            glSurfaceView.context,
            glSurfaceView.resources,
            this
        )
    }

    fun destroyPreview(id: String) {
        targetsHandler.destroy()
        renderer?.destroyPreviewDrawer(id)
        // Resets the full-screen preview transform so the next preview does not inherit this one's
        // rotation or zoom.
        clearFullScreenMatrix()
    }

    fun setMarkerPreview(id: String, markerPreview: Bitmap, needToUI: Boolean) {
        renderer?.setMarkerPreview(id, markerPreview, needToUI)
    }

    /**
     * Runs on IO. If a surface is attached, a preview renderer is built at the bitmap's size; a
     * 640x480 bitmap gives the pair (640, 480). The marker's data is then fetched at size 1 by 1
     * and shown at 0.8 by 0.8.
     */
    fun updatePreview(isActive: Boolean, id: String, bmp: Bitmap) {
        coroutineScope.launch {
            glSurfaceView?.let { surface ->
                renderer?.createPreviewRenderer(bmp.width to bmp.height, bmp, surface)
            }
            replaceMarker(
                id,
                publicationHandler.getRenderDataById(id, Vec2F(1f, 1f), isActive),
                Vec2F(0.8f, 0.8f)
            )
        }
    }

    override fun onPause() {
        isPaused = true
        targetsHandler.destroy()
        // The renderer is destroyed but kept as a non-null field, so later calls still reach it.
        renderer?.destroy()
    }

    /**
     * Unlike onDestroyWithLog, this leaves the file observer running and sends no app_end event.
     */
    override fun onDestroy() {
        coroutineJob.cancelChildren()
        targetsHandler.destroy()
        renderer?.destroy()
    }

    /**
     * Deletes the temp folder, prunes the content folder and reports each file that could not be
     * deleted, stores the folder size and removed size, then reports them in an app_start event.
     */
    fun clearContent() {
        tempFolder.deleteRecursively()

        DeletingUnnecessaryFiles().apply {
            delete(contentFolder.path) {
                error(
                    ErrorMessage.simple(
                        ErrorEventType.delete,
                        "can not delete file on content folder $it"
                    )
                )
            }
            contentFullSize = sizeFolder
            removedContentSize = sizeDeleteFiles
        }
        // The null check keeps repeated calls from starting a second observer; destroy resets it
        // so a later call starts a new one.
        if (observer == null) {
            // Keeps the content size up to date while files in the content folder change
            observer = object : RecursiveFileObserver(contentFolder.path) {
                override fun onEvent(event: Int, path: String?) {
                    contentFullSize = contentFolder.size
                }
            }
            observer?.startWatching()
        }
        info(InfoMessage.environment(InfoEventType.app_start, contentFullSize, removedContentSize, batteryPercent.invoke()))
    }

    private fun destroy() {
        info(InfoMessage.environment(InfoEventType.app_end, contentFullSize, 0, batteryPercent.invoke()))
        observer?.stopWatching()
        observer = null
    }

    /**
     * Cancels pending loads first so no coroutine hands render data to the renderer after it is
     * destroyed, then logs app_end and stops the observer.
     */
    fun onDestroyWithLog() {
        coroutineJob.cancelChildren()
        destroy()
        targetsHandler.destroy()
        renderer?.destroy()
    }

    private fun info(message: InfoMessage) {
        analytic?.send(message)
    }

    /**
     * Every error goes to analytics; the error window with the server error text appears only when
     * isNeedShowWindow is true.
     */
    fun error(message: ErrorMessage, isNeedShowWindow: Boolean = false) {
        analytic?.send(message)

        if (isNeedShowWindow) {
            errorWindow()
        }
    }

    private fun errorWindow() {
        guiEventListener?.showErrorWindow(true, params.serverErrorText, ErrorEventType.none)
    }

    private fun showAction(actionData: ActionData) {
        guiEventListener?.showAction(actionData)
    }

    /**
     * Returns (0, 0) when there is no renderer or no surface attached to it.
     */
    fun getViewSize(): Pair<Int, Int> {
        return (renderer?.surfaceView?.width ?: 0) to (renderer?.surfaceView?.height ?: 0)
    }

    /**
     * These preview controls change no Player state; each one calls a package-level helper from
     * player.utils.
     */
    override fun rotateYUp() {
        calculateRotationByY()
    }

    override fun rotateYDown() {
        calculateRotationByYMinus()
    }

    /**
     * Estrangement maps to the negative Z rotation helper, and zoom maps to the positive one.
     */
    override fun estrangement() {
        calculateRotationByZMinus()
    }

    override fun zoom() {
        calculateRotationByZ()
    }

    override fun clearFullScreenMatrix() {
        clear()
    }

    override fun startPreview() {
        start()
    }
}
