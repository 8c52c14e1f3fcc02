/*
 * Builds one renderer for each scene content item, plus an optional marker preview image, and
 * drives them together through preparation, start, per-frame drawing, touch handling, animation
 * and teardown. Construction creates and prepares the renderers and may switch the scene straight
 * into fullscreen UI mode; no frame is drawn until every renderer reports prepared. Each frame
 * goes either through the AR path with the caller's matrices or, after sceneToUi toggles UI mode
 * on, through matrices built from FullScreenData, which is assigned on an RxJava io thread. Access
 * to the renderer list is serialized on one lock, and after onStart, view-state updates from
 * ViewStatesHandler are routed to renderers by content id.
 */
package com.landalin.player.renderer.renderers.scene

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.SystemClock

import com.landalin.common.SerialData
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.intefaces.player.IMotionEvents
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.OnSceneToUiListener
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.scripts.AnimationType
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.LayoutType
import com.landalin.common.models.scripts.Scene
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewStateFindResult
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.SampleMath
import com.landalin.player.IRenderLifecycle
import com.landalin.player.renderer.VariableProvider
import com.landalin.player.renderer.ViewStatesHandler
import com.landalin.player.renderer.interfaces.IAnyRenderer
import com.landalin.player.renderer.interfaces.ILostRenderer
import com.landalin.player.renderer.renderers.content.AudioRenderer
import com.landalin.player.renderer.renderers.content.ContentRenderer
import com.landalin.player.renderer.renderers.content.ImageRenderer
import com.landalin.player.renderer.renderers.content.ImagesRenderer
import com.landalin.player.renderer.renderers.content.ObjRenderer
import com.landalin.player.renderer.renderers.content.TextRenderer
import com.landalin.player.renderer.renderers.content.TimerRenderer
import com.landalin.player.renderer.renderers.content.VideoRenderer
import com.landalin.player.renderer.renderers.publication.ContentAliasProvider
import com.landalin.player.renderer.renderers.publication.OnPreparedListener
import com.landalin.player.renderer.utils.OpacitySceneAnimator
import com.landalin.player.renderer.utils.TappableAnimator
import com.landalin.player.utils.calculateSceneToFullscreen
import com.landalin.player.utils.createFullScreenMatrix
import com.jme3.asset.AssetManager
import com.jme3.renderer.Camera
import com.jme3.renderer.RenderManager
import com.jme3.renderer.opengl.GLRenderer

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import kotlin.math.max

import org.koin.core.component.KoinComponent

/**
 * A top-level constant, so every SceneRenderer instance synchronizes on the same object; all
 * access to the renderer list goes through this lock.
 */
private const val LOCK = "LOCK"

@Suppress("NullChecks", "unused", "UNCHECKED_CAST")
class SceneRenderer(
        private val sceneToUiListener: OnSceneToUiListener?,
        val data: Scene,

        private val markerImage: Triple<Float, Float, Bitmap>? =null,
        private val needToUI: Boolean,
        private val analytic: IAnalytics,
        private val markerId: String,
        private val glSurfaceView: GLSurfaceView,

        private val objectRenderer: GLRenderer,
        private val cameraParameters: CameraParameters?,
        private val renderManager: RenderManager?,
        private val foregroundCamera: Camera?,
        private val assetManager: AssetManager?,

        private val isActive: Boolean,
        private val contentAliasProvider: ContentAliasProvider,
        private val serialData: SerialData?,

        private val onChangeTarget: (markerId: String) -> Unit,
        private val onShowAction: (ActionData) -> Unit,
        private val goBack: () -> Unit,
        private val onPrepare: () -> Unit,
        private val goToScene: (String, stopCurrent: Boolean, returnButtonId: String?) -> Unit,
        private val destroyMarkerPreview: () -> Unit
) : IAnyRenderer, KoinComponent, IRenderLifecycle, IMotionEvents, ILostRenderer, OnPreparedListener {
    /**
     * Sets tappableZ on all renderers through tapableAnimation; it is started after the start
     * animation, or directly in init when the scene has no opacity animation.
     */
    private val tappableAnimator: TappableAnimator= TappableAnimator(this::tapableAnimation)
    private val sceneParamsProvider = VariableProvider(data.variables)
    /**
     * Only the first layout of type ar is used; if there is none, the handler starts with an empty
     * item list and every lookup in getContentRenderer fails.
     */
    private val viewStatesHandler = ViewStatesHandler(
        data.layouts.firstOrNull { it.type == LayoutType.ar }?.items ?: listOf(),
        sceneParamsProvider
    )
    private val compositeDisposable = CompositeDisposable()
    /**
     * Its two callbacks pass the animated z offset and alpha to every renderer under the lock.
     */
    private val endStartAnimator = OpacitySceneAnimator(this::postZChange, this::postAlphaChange)
    /**
     * False only from entering UI mode until the next AR frame; regularSceneRender uses it to send
     * onSceneToMarker once when AR drawing resumes.
     */
    private var sceneToMarker : Boolean =true

    /**
     * Holds the marker preview first, when there is one, then the content renderers in contents
     * order; contents of an unsupported type, or with missing layout data, have no entry.
     */
    private val contentRendererArray: MutableList<ContentRenderer> = Collections.synchronizedList(arrayListOf())
    private var imageDrawer: ImageRenderer?
    private var maxLayerIndex: Long = 0

    private var screenRatio :Int?=null
    /**
     * Written on an RxJava io thread in sceneToUi and read on the render thread, hence volatile;
     * it is null outside UI mode and until the fullscreen size has been computed.
     */
    @Volatile
    private var fullScreenData: FullScreenData?=null
    /**
     * Rebuilt on every fullscreen frame from fullScreenData; both matrices stay null while
     * fullScreenData is null, and then nothing is drawn.
     */
    private var newProjectionMatrix: FloatArray?=null
    private var newCVMMatrix:FloatArray?=null
    /**
     * Time of the last accepted UI toggle, in elapsedRealtime milliseconds, used by the 500 ms
     * debounce.
     */
    private var mLastClickTime:Long=0

    /**
     * Chooses the render path; only the sceneToUi toggle sets or clears it.
     */
    @Volatile
    private var isSceneInUi:Boolean=false
    private var isSceneLoadInUi:Boolean=false
    /**
     * Given to content renderers through Modify; it ignores its string argument and runs the
     * toggle only when there is no marker preview.
     */
    private var sceneToUi: (String) -> Unit = {if(markerImage ==null) sceneToUi() }



    /**
     * Content renderers receive this object as their onPrepareListener. Once the whole list is
     * prepared, this notifies the owner, starts the renderers and the view-state updates, and
     * replays the opacity start animation; every call that finds all renderers prepared runs these
     * steps again.
     */
    override fun onPrepared() {
        if (isPrepared()) {
            this.onPrepare()
            onStart()
            if (data.animationType == AnimationType.opacity)
                showStartAnimation()
        }
    }

    override fun onStart() {
        synchronized(LOCK) {


            contentRendererArray.forEach { it.onStart() }

            // Each emission pairs a content id with its new view state; it goes to the first
            // renderer whose content id matches, and ids with no renderer are dropped.
            viewStatesHandler.viewStatesPublisher
                    .subscribeWith(object : SimpleObserver<Pair<String, ViewStateFindResult>?>() {
                        override fun onNext(updatedViewStateEntry: Pair<String, ViewStateFindResult>) {
                            this@SceneRenderer.contentRendererArray.find { it.dataContent.id == updatedViewStateEntry.first }?.updateViewState(updatedViewStateEntry.second)
                        }
                    })
                    .addTo(compositeDisposable)
            viewStatesHandler.subscribeToSceneProvider()
        }
    }

    /**
     * Called once from the init block after imageDrawer is set. It adds the preview ahead of the
     * contents so it comes first in the list, builds and prepares a renderer for each content
     * item, then starts either the opacity start animation or the tappable animation.
     */
    private fun init() {
        synchronized(LOCK) {



            imageDrawer?.let { this.contentRendererArray.add(it) }

            data.contents.forEachIndexed { index, content ->
                getContentRenderer(content)?.also {
                    contentRendererArray.add(it)

                }
                // This runs even when no renderer was built, so the value ends at contents.size -
                // 1: for three contents it is 2, and it stays 0 when contents is empty.
                this.maxLayerIndex = max(index.toLong(), this.maxLayerIndex)
            }
            contentRendererArray.forEach {it.prepare()  }
            if (data.animationType == AnimationType.opacity)
                showStartAnimation()
            else
                startTappableAnimation()
        }
    }

    /**
     * all() on an empty list returns true, so a scene with no renderers counts as prepared.
     */
    override fun isPrepared(): Boolean {
        synchronized(LOCK) {
            return contentRendererArray.all { it.isPrepared() }
        }
    }

    fun update() {
        synchronized(LOCK) {
            contentRendererArray.forEach {  it.update() }
        }
    }

    /**
     * Returns without drawing until every renderer is prepared; isSceneInUi then picks either the
     * fullscreen path or the AR path with the caller's matrices.
     */
    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F,pose: FloatArray?) {
        if (!isPrepared())
            return

        if(!isSceneInUi) {
            regularSceneRender(projectionMatrix,cameraViewMatrix,pose)
        }else
            fullScreenSceneRender()

    }

    /**
     * Draws all 3D content first, flushes the jME scene through renderManager and cleans up
     * objectRenderer, then draws the flat content over it.
     */
    private fun contentRendering(
            projectionMatrix: Matrix44F,
            cameraViewMatrix: Matrix44F,
            pose: FloatArray?
    ) {
        synchronized(LOCK) {
            contentRendererArray.forEach {
                if (it.dataContent.type == ContentType._3d)
                    it.render(projectionMatrix, cameraViewMatrix, pose)

            }
            try {
                renderManager?.render(1f, true)
                objectRenderer.cleanup()
            } catch (e: Exception) {
            }

            // Flat content is drawn back to front by its z position
            contentRendererArray  .sortedBy { it.viewState.position.z }
                    .forEach {
                // These two ids get a fixed positionAppendZ of 100, set again on each frame; the
                // sort key is position.z alone, so this does not change the draw order.
                if (it.dataContent.id == "default_button.png" || it.dataContent.id == "default_content.png")
                    it.positionAppendZ = 100
                if (it.dataContent.type != ContentType._3d)
                    it.render(projectionMatrix, cameraViewMatrix, pose)

            }
        }
    }

    private fun initDataMatrixForFullScreen(){
        screenRatio= glSurfaceView.width/ glSurfaceView.height
        // Without fullScreenData, both matrices become null and fullScreenSceneRender draws
        // nothing for that frame.
        val result = fullScreenData?.let {  createFullScreenMatrix(glSurfaceView,it) }
        newProjectionMatrix=result?.first
        newCVMMatrix=result?.second
    }
    /**
     * Runs on every frame in UI mode: it rebuilds the fullscreen matrices, checks the fullscreen
     * size against the marker size, then draws with a pose taken from the fullscreen view matrix
     * instead of the caller's pose.
     */
    private fun fullScreenSceneRender(){
        initDataMatrixForFullScreen()

        // Example: a marker 1.0 wide and 0.5 high keeps its preview only while the fullscreen width
        // stays within 0.8..1.2 and the height within 0.3..0.7. Before fullScreenData arrives, no
        // size check is made.
        val maxX = (markerImage?.first ?: 0f) + 0.2f
        // Without a marker image the window is -0.2..0.2 on both axes, so any fullscreen width
        // above 0.2 triggers destroyMarkerPreview.
        val minX = (markerImage?.first ?: 0f) - 0.2f
        val minY = (markerImage?.second ?: 0f )-0.2f
        val maxY = (markerImage?.second ?: 0f) +0.2f


        // The marker preview is dropped once the fullscreen size leaves the marker size by more than 0.2
        if (fullScreenData == null) {
            // Size not known yet, the preview stays
        } else if (fullScreenData?.width ?: 0f  > maxX) {
            // Called on every fullscreen frame while the size stays out of range, not only on the
            // first one.
            destroyMarkerPreview()
        } else if (fullScreenData?.width ?: 0f < minX) {
            destroyMarkerPreview()
        } else if (fullScreenData?.height ?: 0f > maxY) {
            destroyMarkerPreview()

        } else if (fullScreenData?.height ?: 0f < minY) {
          destroyMarkerPreview()
        }



        val projectionMatrix= newProjectionMatrix?.let { Matrix44F(it) }
        val cameraViewMatrix= newCVMMatrix?.let { Matrix44F(it) }
        if (projectionMatrix!=null && cameraViewMatrix!=null)
            contentRendering(projectionMatrix, cameraViewMatrix, SampleMath.poseToJME(cameraViewMatrix.data))
    }

    /**
     * The AR path: the first frame after leaving UI mode sends onSceneToMarker once, and while a
     * marker image exists, destroyMarkerPreview is called on every AR frame.
     */
    private fun regularSceneRender(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?){
        if(!sceneToMarker) {
            this.sceneToUiListener?.onSceneToMarker()
            sceneToMarker=true
            }
        if(markerImage !=null)
            destroyMarkerPreview()

            contentRendering(projectionMatrix, cameraViewMatrix, pose)
    }
    /**
     * Destroys and drops all renderers, stops both animators and the view-state handler, and
     * clears the subscriptions; clear() leaves the CompositeDisposable able to take new ones.
     */
    override fun onDestroy() {
        synchronized(LOCK) {
            contentRendererArray.forEach { it.onDestroy() }
            this.contentRendererArray.clear()
            this.endStartAnimator.cancel()
            this.tappableAnimator.cancel()
            this.viewStatesHandler.destroy()
            this.compositeDisposable.clear()
            this.imageDrawer?.onDestroy()
            this.imageDrawer = null
        }
    }

    override fun onReady() {
    }

    /**
     * 3D content always receives the event and its results are ignored; only flat content can
     * consume the event and make this return true.
     */
    override fun motionEvent(event: MotionEventData): Boolean {
        synchronized(LOCK) {
            val list = mutableListOf<ContentRenderer>()
            val listO = mutableListOf<ContentRenderer>()
            contentRendererArray.forEach {
                if (it.dataContent.type == ContentType._3d) {
                    listO.add(it)
                } else {
                    list.add(it)
                }
            }
            listO .forEach {it.motionEvent(event) }
            // The topmost flat content that handles the event consumes it
            list.sortedBy { it.viewState.position.z }
                    .asReversed().forEach {
                        if(it.motionEvent(event)) return true
            }
            return false
        }
    }

    /**
     * Starts the end fade and stops the tappable animation, then resets tappableZ to 0 on every
     * renderer so none stays raised.
     */
    override fun showEndAnimation() {
        this.endStartAnimator.showEndAnimation()
        this.tappableAnimator.cancel()
        this.tapableAnimation(0)
    }

    /**
     * The tappable animation is started from the callback given to the start animation.
     */
    override fun showStartAnimation() {
        this.endStartAnimator.showStartAnimation{
            this.startTappableAnimation()
        }
    }

    /**
     * Callback given to endStartAnimator at construction; it applies the animated alpha to every
     * renderer under the lock.
     */
    private fun postAlphaChange(showAnimationAlpha: Float) {
        synchronized(LOCK) {
            this.contentRendererArray.forEach {
                it.showAnimationAlpha = showAnimationAlpha
            }
        }
    }

    /**
     * Callback given to endStartAnimator at construction; it applies the animated z offset to
     * every renderer under the lock.
     */
    private fun postZChange(showAnimationZ: Int) {
        synchronized(LOCK) {
            this.contentRendererArray.forEach {
                it.showAnimationZ = showAnimationZ
            }
        }
    }

    /**
     * Callback for tappableAnimator, also called with 0 from showEndAnimation; it sets the same
     * tappableZ on every renderer.
     */
    fun tapableAnimation(itemZ: Int) {
        synchronized(LOCK) {
            try {
                this.contentRendererArray.forEach {
                    it.tappableZ = itemZ
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        synchronized(LOCK) {
            contentRendererArray.forEach { it.onResume() }
        }
    }

    override fun onPause() {
        synchronized(LOCK) {
            contentRendererArray.forEach { it.onPause() }
        }
    }


    companion object {
        const val animationTime: Long = 2000
    }

    /**
     * Builds the renderer for one content item. It returns null after an analytics report when the
     * layout has no item for the content id, or when the item has no view state matching
     * defaultViewStateId. Content types without a branch also return null, with no report. The
     * parameter named data shadows the scene, so the scene id is read as this.data.id.
     */
    private fun getContentRenderer(
            data: Content
    ): ContentRenderer? {
        val ids = Ids(this.data.id, markerId)
        val item = viewStatesHandler.getById(data.id) ?: run {
            analytic.send(ErrorMessage.itemNF(markerId, this.data.id, data.id))
            return null
        }
        val viewState = item.viewStates.firstOrNull {
            it.id == item.defaultViewStateId
        } ?: run {
            analytic.send(ErrorMessage.viewStateNF(markerId, this.data.id, data.id))
            return null
        }
        // Each renderer gets its own Modify carrying this scene's callbacks and providers; onTap
        // and isRunImmediately keep their defaults.
        val modify=Modify()

        modify.serialData = this.serialData
        modify.isActive = this.isActive
        modify.onPrepareListener = this
        modify.goToScene = goToScene
        modify.goBack = goBack
        modify.contentAliasProvider = contentAliasProvider
        modify.sceneParamsProvider = sceneParamsProvider
        modify.onChangeTarget = onChangeTarget
        modify.onShowAction = onShowAction
        modify.sceneToUi = sceneToUi

        return when (data.type) {
            ContentType.audio -> AudioRenderer(data, viewState, item.surface, ids, glSurfaceView,modify)
            ContentType.video -> VideoRenderer(data, viewState, item.surface, ids, glSurfaceView,modify)
            ContentType.image -> ImageRenderer(data, viewState, item.surface, ids, glSurfaceView,modify)
            ContentType.images -> ImagesRenderer(data, viewState, item.surface, ids, glSurfaceView,modify)
            // 3D content needs cameraParameters, renderManager, foregroundCamera and assetManager;
            // if any of them is null, a NullPointerException is thrown here.
            ContentType._3d -> ObjRenderer(data, viewState, item.surface, this.cameraParameters!!,
                    this.renderManager!!, this.foregroundCamera!!, this.assetManager!!, ids, glSurfaceView,modify,needToUI)
            ContentType.text -> TextRenderer(data, viewState, item.surface, ids, glSurfaceView,modify)
            ContentType.timer -> TimerRenderer(data, viewState, item.surface, ids, glSurfaceView,modify)
            else -> null
        }
    }
    private fun startTappableAnimation() {
        tappableAnimator.startTappableAnimation()
    }

    /**
     * Toggles UI mode. Entering starts the fullscreen size computation and sets the UI flags;
     * leaving clears isSceneInUi and fullScreenData.
     */
    private fun sceneToUi() {

        // Ignore repeated toggles within 500 ms
        val currentClickTime= SystemClock.elapsedRealtime()
        if(currentClickTime-mLastClickTime<500) {
            return
        } else mLastClickTime=SystemClock.elapsedRealtime()

        if (fullScreenData==null) {
            // Observable.just takes a value that is already computed, so
            // calculateSceneToFullscreen runs on the calling thread; only the assignment to
            // fullScreenData happens on the io scheduler, and fullscreen frames draw nothing until
            // it lands.
            Observable.just(calculateSceneToFullscreen(data, markerImage))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe { fullScreenData=it }
                    .addTo(compositeDisposable)
            // The listener is notified and the flags are set before fullScreenData is assigned.
            this.sceneToUiListener?.onSceneToUi()
            isSceneInUi=true
            isSceneLoadInUi=true
            sceneToMarker=false

        }  else{
            // Leaving UI mode does not touch sceneToMarker, which is still false;
            // regularSceneRender sends onSceneToMarker on its next frame.
            isSceneInUi=false
            fullScreenData=null

        }

    }

    /**
     * Runs after all property initializers. With needToUI and a marker image, the preview is
     * created and prepared and the scene toggles into UI mode at once. Otherwise any preview is
     * created and prepared, the listener gets onSceneToMarker, and for a scene marked isUi the
     * sceneToUi property is called, which toggles only when there is no preview. init() then
     * builds the content renderers.
     */
    init {
        this.imageDrawer = null
        if (needToUI && markerImage != null) {
                this.imageDrawer = markerImage.let {
                    ImageRenderer.createPreview(
                        id = "preview",
                        surface = SurfaceType.plane,
                        surfaceView = glSurfaceView,
                        y = it.second,
                        x = it.first,
                        bitmap = it.third
                    )
                }
                this.imageDrawer!!.prepare()
           this.sceneToUi()
        }
        else {
           if (markerImage != null) {
            this.imageDrawer = markerImage.let {
                ImageRenderer.createPreview(
                    id = "preview",
                    surface = SurfaceType.plane,
                    surfaceView = glSurfaceView,
                    y = it.second,
                    x = it.first,
                    bitmap = it.third
                )
            }
            this.imageDrawer!!.prepare()

        }
            sceneToUiListener?.onSceneToMarker()
            if (data.isUi) {
                if (!isSceneLoadInUi)
                    sceneToUi(data.id)
                else sceneToUiListener?.onSceneToMarker()


            } else {
                sceneToUiListener?.onSceneToMarker()

            }
        }
        init()
    }


}
