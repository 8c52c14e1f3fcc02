/*
 * Draws marker-anchored publications with jME on a GLSurfaceView, keeping one PublicationRenderer
 * per marker id in a concurrent map plus an optional image preview drawn before them. The host
 * sets surfaceView and calls initObjectRendering before addTarget, because addTarget hands the GL
 * renderer, render manager and camera made there to each new publication renderer. render follows
 * tracked targets by id, but once setMarkerPreview has filled fullScreenData it draws everything
 * with matrices built for the whole surface instead. Touch events go to publication renderers with
 * active ones first, and destroy and destroyTarget release them.
 */
package com.landalin.player.renderer

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.landalin.common.RenderData
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.engine.OnSceneToUiListener
import com.landalin.common.models.engine.Target
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.player.renderer.renderers.content.ImageRenderer
import com.landalin.player.renderer.renderers.publication.PublicationRenderer
import com.landalin.player.renderer.renderers.scene.FullScreenData
import com.landalin.player.utils.createFullScreenMatrix
import com.jme3.asset.AssetManager
import com.jme3.light.AmbientLight
import com.jme3.math.ColorRGBA
import com.jme3.math.Vector3f
import com.jme3.renderer.Camera
import com.jme3.renderer.RenderManager
import com.jme3.renderer.android.AndroidGL
import com.jme3.renderer.opengl.GLRenderer
import com.jme3.scene.Node
import com.jme3.system.JmeSystem
import com.jme3.system.NanoTimer
import com.jme3.system.Timer
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent

/**
 * onChangeTarget and onShowAction are not called here; they are passed to every
 * PublicationRenderer created in addTarget.
 */
class Renderer(
    val onChangeTarget: (String) -> Unit,
    val onShowAction: (ActionData) -> Unit
): IRenderer, KoinComponent {

    private var objectRenderer: GLRenderer? = null
    private var foregroundCamera: Camera? = null
    private var assetManager: AssetManager =
        JmeSystem.newAssetManager(JmeSystem.getPlatformAssetConfigURL())
    private var renderManager: RenderManager? = null
    private var timer: Timer = NanoTimer()
    private var cameraParameters: CameraParameters? = null
    private var previewDrawer: ImageRenderer? = null
    private var targetsArray: ArrayList<Target>? = null
    /**
     * Width 1, height scaled by the bitmap's aspect ratio, and the bitmap itself; a 400x300 bitmap
     * gives (1, 0.75, bitmap). Passed to each publication renderer created later.
     */
    private var markerImage: Triple<Float, Float, Bitmap>? = null
    var surfaceView: GLSurfaceView? = null
    /**
     * Compared with the surface's integer width / height in fullScreenSceneRender; a mismatch or a
     * null value rebuilds the full-screen matrices.
     */
    private var screenRatio: Int? = null
    /**
     * Both full-screen matrices stay null until initDataMatrixForFullScreen succeeds, and
     * full-screen drawing is skipped while either is null.
     */
    private var newProjectionMatrix: FloatArray? = null
    private var newCVMMatrix: FloatArray? = null
    /**
     * Set true by addTarget, false by destroyTarget and destroy.
     */
    internal var isRenderNow: Boolean = false
    /**
     * A non-null value switches render into full-screen mode; only setMarkerPreview with needToUI
     * true sets it, and destroyPreviewDrawer clears it.
     */
    private var fullScreenData: FullScreenData? = null
    private var sceneToUiListener: OnSceneToUiListener? = null
    private var needToUI: Boolean = false

    /**
     * Keyed by markerId, so putting an existing id drops the old renderer from the map without
     * calling its onDestroy.
     */
    private val rendererArray: ConcurrentHashMap<String, PublicationRenderer> =
        emptyMap<String, PublicationRenderer>().toMap(ConcurrentHashMap())

    /**
     * Destroying first makes the old renderer for this id run onDestroy before addTarget
     * overwrites its map entry.
     */
    override fun replace(markerId: String, renderData: RenderData, sizes: Vec2F) {
        destroyTarget(markerId)
        addTarget(renderData,sizes)
    }

    /**
     * Destroys the target and then every publication renderer, then clears all preview and
     * full-screen state so the next render goes back to tracked mode.
     */
    fun destroyPreviewDrawer(id: String) {
        destroyTarget(id)
        destroy()
        needToUI =  false
        markerImage = null
        previewDrawer = null
        fullScreenData = null
        screenRatio = null
    }

    /**
     * addTarget reads these parameters, so only publications added after this call receive them.
     */
    fun setCameraParameters(cameraParameters: CameraParameters) {
        this.cameraParameters = cameraParameters
    }

    /**
     * Отрисовка изображения публикации с единичным масштабом,
     * пока не получен результат детектирования маркера отображаем изображение
     * Ориентация главной стороной к вьюверу
     */
    fun setMarkerPreview(id: String, markerPreview: Bitmap, needToUI: Boolean) {
        // Only the UI case switches to full-screen mode, storing one target with zeroed matrices;
        // its pose is never read, because the full-screen path matches targets only by id.
        if (needToUI) {
            this.needToUI = needToUI
            this.markerImage = Triple(
                1f,
                1f * markerPreview.height / markerPreview.width,
                markerPreview
            )
            targetsArray = arrayListOf(
                Target(
                    id,
                    Matrix44F(FloatArray(16)),
                    Vec2F(floatArrayOf(1f, 1f * markerPreview.height / markerPreview.width)),
                    FloatArray(16)
                )
            )
            fullScreenData = FullScreenData(
                1f,
                1f * markerPreview.height / markerPreview.width,
                0f,
                0f
            )
        } else {
            // Without UI only the marker image is kept; needToUI and fullScreenData keep whatever
            // values they already had.
            this.markerImage = Triple(
                1f,
                1f * markerPreview.height / markerPreview.width,
                markerPreview
            )
        }
        // No preview drawer is made while surfaceView is null.
        previewDrawer = surfaceView?.let {
            createPreviewRenderer(
                Pair(markerPreview.width, markerPreview.height),
                markerPreview, it
            )
        }
    }

    /**
     * Builds a plane of width 1 and height second / first, so a (400, 300) size gives height 0.75,
     * and prepares it before returning.
     */
    fun createPreviewRenderer(size: Pair<Int, Int>, bitmap: Bitmap, glSurfaceView: GLSurfaceView): ImageRenderer =
        ImageRenderer.createPreview(
            "preview",
            SurfaceType.plane,
            glSurfaceView,
            1f,
            1f * size.second / size.first,
            bitmap
        ).apply {
            prepare()
        }

    override fun isTargetsExist(): Boolean {
        return rendererArray.isNotEmpty()
    }

    override fun render(projectionMatrix: Matrix44F, targetArray: ArrayList<Target>) {
        // Tracked mode: the preview is drawn at the first target's pose, then each publication is
        // drawn only when this frame's list holds a target with its markerId; the others are
        // skipped.
        if (fullScreenData == null) {
            if (targetArray.size > 0) {
                val target = targetArray[0]
                previewDrawer?.render(projectionMatrix, target.poseGL, target.jmeMatrix)
            }

            rendererArray?.takeIf { it.isNotEmpty() }
                ?.entries
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    it.forEach {
                        targetArray.firstOrNull { t -> t.id == it.value.data.markerId }
                            ?.let { target ->
                                it.value.render(projectionMatrix, target.poseGL, target.jmeMatrix)
                            }
                    }
                    Unit
                }

        } else {
            // Full-screen mode uses the targets stored by setMarkerPreview, not the list passed
            // in.
            targetsArray?.let {
                fullScreenSceneRender(it)
            }
        }
    }

    private fun initDataMatrixForFullScreen() {
        // A missing or zero-sized surface returns early and leaves the previous matrices in place.
        val surfaceView = this.surfaceView ?: return

        if (surfaceView.height == 0) return
        if (surfaceView.width == 0) return

        screenRatio = surfaceView.width
            ?: (1 / surfaceView.height)

        // Without fullScreenData both matrices become null, which stops full-screen drawing until
        // they are rebuilt.
        val (projectionMatrix, cvmMatrix) = fullScreenData?.let {
            createFullScreenMatrix(
                surfaceView,
                it
            )
        } ?: Pair(null, null)
        newProjectionMatrix = projectionMatrix
        newCVMMatrix = cvmMatrix
    }

    private fun fullScreenSceneRender(
        targetArray: ArrayList<Target>
    ) {
        val surfaceView = this.surfaceView ?: return

        if (surfaceView.height == 0) return
        if (surfaceView.width == 0) return

        val h = surfaceView.height
        val w = surfaceView.width

        // Rebuilds the matrices when no ratio is stored yet or the stored value differs from the
        // current width / height.
        screenRatio?.let {
            if (it != w / h) {
                initDataMatrixForFullScreen()
            }
        } ?: initDataMatrixForFullScreen()

        val projectionMatrix = newProjectionMatrix?.let { Matrix44F(it) }
        val cvmMatrix = newCVMMatrix?.let { Matrix44F(it) }

        if (projectionMatrix != null && cvmMatrix != null) {
            // The camera-view matrix serves as both the pose and the jME matrix, so the preview
            // stays fixed on screen.
            previewDrawer?.render(projectionMatrix, cvmMatrix, cvmMatrix.data)
        }

        projectionMatrix ?: return
        cvmMatrix ?: return

        // Active publications are rendered first
        rendererArray?.takeIf { it.isNotEmpty() }?.entries
            ?.takeIf { it.isNotEmpty() }
            ?.sortedWith { r1, r2 -> (!r1.value.data.isActive).compareTo(!r2.value.data.isActive) }
            ?.forEach {  e ->
                targetArray
                    .firstOrNull { t -> t.id == e.value.data.markerId }
                    ?.let {
                        // Every publication gets the same full-screen camera-view matrix, so none
                        // follows a tracked pose here.
                        e.value.render(projectionMatrix, cvmMatrix, cvmMatrix.data)
                    }
            }
    }

    /**
     * Does nothing while surfaceView is null. The GL objects come from initObjectRendering and are
     * null if it has not run; the trailing lambda drops the preview drawer when the publication
     * renderer calls it.
     */
    override fun addTarget(data: RenderData, sizes: Vec2F) {
        val surfaceView = this.surfaceView ?: return

        isRenderNow = true


        rendererArray?.put(
            data.markerId,
            PublicationRenderer(
                sceneToUiListener,
                surfaceView,
                objectRenderer,
                cameraParameters,
                assetManager,
                renderManager,
                foregroundCamera,
                data,
                markerImage,
                needToUI ,
                onChangeTarget,
                onShowAction
            ) {
                previewDrawer = null
            }
        )
    }

    /**
     * Offers the event to active renderers first and stops at the first that returns true. The
     * result is true if one consumed it or the map is empty, and false if none did or one threw.
     */
    override fun motionEvent(
        event: MotionEventData
    ): Boolean {
        return try {
            if (rendererArray.isEmpty()) true else {
                rendererArray.entries.sortedBy { !it.value.data.isActive }.firstOrNull{
                    it.value.run {
                        motionEvent(event)
                    }
                } != null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun destroyTarget(id: String) {
        isRenderNow = false
        // In tracked mode the preview is dropped together with any target; full-screen mode keeps
        // it.
        if (fullScreenData == null) {
            markerImage = null
            previewDrawer = null
        }
        if (rendererArray.isEmpty()) return
        // The renderer for this id, if any, is taken out of the map before its onDestroy runs.
        rendererArray.remove(id)?.onDestroy()
    }

    override fun destroy() {
        isRenderNow = false
        // Because of this early return, previewDrawer is cleared only when at least one
        // publication renderer existed.
        if (rendererArray.isEmpty()) return
        rendererArray.entries.forEach { it.value.onDestroy() }
        rendererArray.clear()
        previewDrawer = null
    }

    /**
     * Builds the jME renderer, a render manager driven by timer, and a camera sized to the surface
     * as it is at call time. Exceptions are printed and swallowed, which leaves whatever fields
     * were already set.
     */
    fun initObjectRendering() {
        val gl = AndroidGL()
        objectRenderer = GLRenderer(gl, gl, gl)
        try {
            objectRenderer?.let { objectRenderer ->
                objectRenderer.initialize()
                renderManager = RenderManager(objectRenderer)
                renderManager?.let {
                    it.setTimer(timer)
                }

                val clearFlags = false
                // With no surface the camera is null, and the post view below is created with a
                // null camera.
                foregroundCamera = if (surfaceView == null) null else {
                    Camera(
                        surfaceView!!.width,
                        surfaceView!!.height
                    )
                }

                foregroundCamera?.setLocation(Vector3f(0.0f, 0.0f, 0.0f))

                // Setup the foreground view port
                val foregroundView = renderManager?.createPostView(
                    "ForegroundView",
                    foregroundCamera
                )

                val rootNode = Node("Root Node")

                foregroundView?.attachScene(rootNode)

                // Clears depth only; color and stencil are kept, so the foreground scene is drawn
                // over what is already in the frame buffer.
                foregroundView?.setClearFlags(false, true, clearFlags)
                val colorClear = ColorRGBA(0f, 0f, 0f, 1f)
                foregroundView?.backgroundColor = colorClear


                rootNode.addLight(AmbientLight())
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * addTarget reads the listener when it creates a renderer, so only publications added after
     * this call receive it.
     */
    fun initSceneToUiListener(sceneToUiListener: OnSceneToUiListener) {
        this.sceneToUiListener = sceneToUiListener
    }
}
