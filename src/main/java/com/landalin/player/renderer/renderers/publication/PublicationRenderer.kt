/*
 * Draws one marker's content: an optional marker preview, a loading view while downloads finish,
 * and then scene renderers that are swapped when scenes ask for another scene. Construction
 * prepares the preview at once and runs init on an io thread. That thread creates the first scene,
 * after data.downloadProgress completes if it exists. On a scene change the outgoing renderer is
 * kept as opacitySceneRenderer, so it can keep drawing or fade out while the new one prepares. A
 * list of visited scene ids supports going back, and aliases are recorded per scene. render runs
 * each frame and chooses what to draw from this state; onDestroy tears everything down.
 */
package com.landalin.player.renderer.renderers.publication

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.landalin.common.RenderData
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.OnSceneToUiListener
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.scripts.AnimationType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.rx.SimpleObserver
import com.landalin.player.renderer.renderers.content.ImageRenderer
import com.landalin.player.renderer.renderers.control.LoadingRenderer
import com.landalin.player.renderer.renderers.scene.SceneRenderer
import com.jme3.asset.AssetManager
import com.jme3.light.AmbientLight
import com.jme3.math.ColorRGBA
import com.jme3.renderer.Camera
import com.jme3.renderer.RenderManager
import com.jme3.renderer.ViewPort
import com.jme3.renderer.opengl.GLRenderer
import com.jme3.scene.Node
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

/**
 * markerImage is passed to ImageRenderer.createPreview as two floats and a bitmap, and is also
 * handed to every SceneRenderer.
 */
class PublicationRenderer(
    private val sceneToUiListener: OnSceneToUiListener?,
    private val glSurfaceView: GLSurfaceView,
    private val objectRenderer: GLRenderer?,
    private val cameraParameters: CameraParameters?,
    private val assetManager: AssetManager?,
    private val renderManager: RenderManager?,
    private val foregroundCamera: Camera?,
    val data: RenderData,
    private var markerImage: Triple<Float, Float, Bitmap>?,
    private val needToUI: Boolean,
    private val onChangeTarget: (targetId: String) -> Unit,
    private val onShowAction: (ActionData) -> Unit,
    private val destroyMarkerPreview: () -> Unit
) : IPublicationRenderer, KoinComponent, ContentAliasProvider {

    /**
     * Injected through Koin and used for scene-not-found errors and the detect report.
     */
    private val analytic: IAnalytics by inject()

    /**
     * Holds the subscriptions from init and changeScene; onDestroy clears it, which disposes them.
     */
    private val compositeDisposable = CompositeDisposable()

    private var loadCreating: Disposable? = null
    /**
     * Exists only while the initial download runs; while it is set, render draws nothing else
     * except the preview.
     */
    private var loadingRenderer: LoadingRenderer? = null
    /**
     * Overlay shown on an active marker while a new current scene is not yet prepared; it is
     * removed on the first frame where the scene is prepared.
     */
    private var newSceneLoadingRenderer: LoadingRenderer? = null
    private var currentSceneRenderer: SceneRenderer? = null
    /**
     * Previous scene renderer, paused when demoted; it keeps drawing under or instead of the new
     * one until lostTarget or the next scene change destroys it.
     */
    private var opacitySceneRenderer: SceneRenderer? = null

    private var previewDrawer: ImageRenderer? = null

    /**
     * Timer and task for the delayed destruction of the previous scene; both are cancelled on
     * every lostTarget call.
     */
    private var lostTimer: Timer? = null
    private var lostTask: TimerTask? = null

    /**
     * Maps scene id to alias; getAliases returns the values.
     */
    private val contentAliasesMap = hashMapOf<String, String>()
    /**
     * Scene history; the last element is the id of the current scene.
     */
    private val sceneIdLinkedList = LinkedList<String>()

    private var projectionMatrix: Matrix44F? = null
    private var cameraViewMatrix: Matrix44F? = null

    init {
        markerImage?.let {
            ImageRenderer.createPreview(
                "preview",
                SurfaceType.plane,
                glSurfaceView,
                it.first,
                it.second,
                it.third
            ).also {
                it.prepare()
                previewDrawer = it
            }
        }
        // Runs init off the constructing thread; the subscription is added to compositeDisposable
        // so onDestroy can cancel it.
        Completable.fromCallable {
            init()
        }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .subscribe().addTo(compositeDisposable)
    }

    /**
     * The alias is stored before the renderer is built; a null alias leaves any existing entry for
     * that scene unchanged.
     */
    private fun changeScene(sceneId: String, alias: String?) {
        Completable.fromCallable {
            alias?.let {
                contentAliasesMap[sceneId] = it
            }
            createSceneRenderer(sceneId)
        }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .subscribe().addTo(compositeDisposable)
    }

    override fun getAliases(): List<String> = contentAliasesMap.values.toList()

    private fun init() {
        // With a progress stream, the loading view shows and the first scene is created only when
        // the stream completes; without one, it is created at once.
        data.downloadProgress?.run {
            loadingRenderer = LoadingRenderer(data, glSurfaceView)
            this.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : SimpleObserver<Int>() {
                    override fun onNext(t: Int) = Unit
                    override fun onError(e: Throwable) = Unit
                    override fun onComplete() {
                        loadingRenderer?.let {
                            // The field is cleared before onDestroy, so the next render call no
                            // longer picks up this renderer.
                            loadingRenderer = null
                            it.onDestroy()
                        }
                        createSceneRenderer(data.initSceneId)
                    }
                }).addTo(compositeDisposable)
        } ?: run {
            createSceneRenderer(data.initSceneId)
        }
    }

    private fun sceneNotFound(sceneId: String) {
        analytic.send(
            ErrorMessage.scriptFoundError(
                ErrorEventType.scene_not_found,
                data.markerId,
                sceneId
            )
        )
    }

    /**
     * Idempotent: a second call keeps the existing overlay until destroySceneLoadRender clears it.
     */
    private fun createSceneLoadRender() {
        if (newSceneLoadingRenderer == null) {
            newSceneLoadingRenderer = LoadingRenderer(data, glSurfaceView, false)
        }
    }

    private fun destroySceneLoadRender() {
        if (loadCreating?.isDisposed == false) {
            loadCreating?.dispose()
        }
        loadCreating = null
        newSceneLoadingRenderer?.onDestroy()
        newSceneLoadingRenderer = null
    }

    /**
     * For an unknown id, only an error is reported and all renderers stay as they were. Otherwise
     * the older previous scene is destroyed, the current one becomes the paused previous one, and
     * a new current is built. Example: history [A,B] with A as previous and B as current; changing
     * to C destroys A, makes B the previous scene, and gives history [A,B,C].
     */
    fun createSceneRenderer(sceneId: String) {
        data.scenes.find { it.id == sceneId }?.let { scene ->
            opacitySceneRenderer?.onDestroy()
            opacitySceneRenderer = currentSceneRenderer
            opacitySceneRenderer?.onPause()
            // objectRenderer and renderManager are force-unwrapped here, so a null value for
            // either throws.
            currentSceneRenderer = SceneRenderer(
                sceneToUiListener,
                scene,
                markerImage,
                needToUI,
                analytic,
                data.markerId,
                glSurfaceView,
                objectRenderer!!,
                cameraParameters,
                renderManager!!,
                foregroundCamera,
                assetManager,
                data.isActive,
                this,
                data.serialData,
                onChangeTarget,
                onShowAction,
                {
                    // Go back: drop the current scene and reopen the previous one
                    sceneIdLinkedList.takeIf { it.size > 1 }?.pollLast()?.let {
                        // With history [A,B,C], the first pollLast removes C and this one removes
                        // B; C's alias is dropped, and changeScene(B) appends B again, giving
                        // [A,B]. With one entry, nothing happens.
                        sceneIdLinkedList.pollLast()?.let { id ->
                            contentAliasesMap.remove(it)
                            changeScene(id, null)
                        }
                    }
                },
                {
                    // Passes this scene's animationType, which decides whether the previous scene
                    // fades out or is dropped at once.
                    lostTarget(scene.animationType)
                },
                { scene, restart, import ->
                    if (restart == true) {
                        // A restart drops every alias before the switch; import then becomes the
                        // alias of the new scene.
                        contentAliasesMap.clear()
                    }
                    changeScene(scene, import)
                },
            ) {
                // Called by the scene to drop the preview here and notify the owner through
                // destroyMarkerPreview.
                previewDrawer = null
                destroyMarkerPreview()
            }
            // The id is appended only after the renderer has been built.
            sceneIdLinkedList.addLast(sceneId)
        } ?: run {
            sceneNotFound(sceneId)
        }
    }

    override fun getMarkerId(): String = data.markerId

    private fun lostTarget(animationType: AnimationType) {
        // Cancelling first leaves at most one delayed destruction pending.
        lostTimer?.cancel()
        lostTask?.cancel()
        when (animationType) {
            AnimationType.opacity -> {
                // For opacity, the previous scene plays its end animation and is destroyed 2000 ms
                // later on the timer thread; any other type destroys it immediately.
                opacitySceneRenderer?.showEndAnimation()
                if (opacitySceneRenderer != null) {
                    lostTimer = Timer()
                    val task = object : TimerTask() {
                        override fun run() {
                            // Whatever renderer is in the field when the timer fires is the one
                            // destroyed, even if a scene change replaced it in the meantime.
                            opacitySceneRenderer?.let {
                                opacitySceneRenderer = null
                                it.onDestroy()
                            }
                        }
                    }
                    lostTask = task
                    lostTimer?.schedule(task, 2000)
                }
            }
            else -> {
                opacitySceneRenderer?.onDestroy()
                opacitySceneRenderer = null
            }
        }
    }

    override fun render(
        projectionMatrix: Matrix44F,
        cameraViewMatrix: Matrix44F,
        pose: FloatArray?
    ) {
        this.projectionMatrix = projectionMatrix
        this.cameraViewMatrix = cameraViewMatrix
        previewDrawer?.render(
            projectionMatrix,
            cameraViewMatrix, pose
        )
        // Each field is read once into a local, so the checks and calls in this frame use the same
        // objects even if an io or timer thread reassigns the fields.
        val loading = loadingRenderer
        val current = currentSceneRenderer
        val opacity = opacitySceneRenderer
        when {
            loading != null -> {
                loading.render(projectionMatrix, cameraViewMatrix)
            }
            // The previous scene is drawn under the current one only when the current scene has an
            // animation; the load overlay is torn down once the current scene is prepared.
            current?.isPrepared() == true -> {
                if (current.data.hasAnimation() && opacity != null) {
                    opacity.render(projectionMatrix, cameraViewMatrix, pose)
                }
                current.render(projectionMatrix, cameraViewMatrix, pose)
                destroySceneLoadRender()
            }
            else -> {
                // The current scene gets update instead of render until it is prepared, while the
                // previous scene and the overlay stay visible.
                if (data.isActive) {
                    createSceneLoadRender()
                }
                current?.update()
                opacity?.render(projectionMatrix, cameraViewMatrix, pose)
                newSceneLoadingRenderer?.render(projectionMatrix, cameraViewMatrix)
            }
        }
    }

    override fun onDestroy() {
        previewDrawer = null
        // Renderers are released before the subscriptions are cleared and before the shared GL and
        // viewport reset.
        destroySceneLoadRender()
        if (loadingRenderer != null) {
            loadingRenderer?.onDestroy()
            loadingRenderer = null
        }
        opacitySceneRenderer?.onDestroy()
        opacitySceneRenderer = null
        currentSceneRenderer?.onDestroy()
        currentSceneRenderer = null
        compositeDisposable.clear()
        // The detect report and the shared GL and viewport reset run only for an active marker.
        if (data.isActive) {
            if (data.isLoggable) {
                analytic.send(InfoMessage.detect(data.markerId, data.serialData?.id))
            }
            objectRenderer?.clearVertexAttribs()
            objectRenderer?.clearClipRect()
            objectRenderer?.clearBuffers(true, true, true)
            objectRenderer?.resetGLObjects()
            // The foreground view is emptied and given a fresh root node with an ambient light;
            // the clear flags mean color false, depth true and stencil false.
            val port: ViewPort? = renderManager?.getPostView("ForegroundView")
            port?.clearProcessors()
            port?.clearScenes()
            val rootNode = Node("Root Node")
            port?.attachScene(rootNode)
            port?.setClearFlags(
                false, true,
                false
            )
            port?.setBackgroundColor(ColorRGBA(0f, 0f, 0f, 1f))
            rootNode.addLight(AmbientLight())
            assetManager?.clearCache()
            assetManager?.clearAssetEventListeners()
        }
    }

    override fun onPause() {
        // Only the current scene is paused or resumed; the previous scene stays paused from
        // createSceneRenderer.
        currentSceneRenderer?.onPause()
    }

    override fun onResume() {
        currentSceneRenderer?.onResume()
    }

    /**
     * Stays false until a scene renderer exists, for example during the initial download.
     */
    override fun isPrepared(): Boolean = currentSceneRenderer?.isPrepared() ?: false

    /**
     * Input goes only to the current scene; with no scene, the event is reported as not handled.
     */
    override fun motionEvent(event: MotionEventData): Boolean =
        currentSceneRenderer?.motionEvent(event) ?: false
}
