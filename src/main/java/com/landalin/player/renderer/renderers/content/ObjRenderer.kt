/*
 * Loads a .obj or .j3o model from the content directory with the jME AssetManager and shows it
 * under the shared ForegroundView scene root, named by modelId. prepare leads to
 * initForegroundScene, which loads, orients and animates the model and then reports ready; the
 * first render attaches it and places it from the view state. Each render sets the foreground
 * camera's perspective from the projection matrix and, when a pose is given, sets its location and
 * axes from the inverted pose. View-state updates and gestures scale, rotate and move the node
 * through relative jME calls, and onDestroy detaches it and clears shared caches once the root is
 * empty.
 */
package com.landalin.player.renderer.renderers.content

import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.landalin.common.models.engine.CameraParameters
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.handlers.Scale
import com.landalin.common.models.handlers.ScaleEnd
import com.landalin.common.models.handlers.ScaleStart
import com.landalin.common.models.handlers.Scroll
import com.landalin.common.models.handlers.ScrollEnd
import com.landalin.common.models.handlers.ScrollStart
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.utils.Range
import com.landalin.player.renderer.utils.TextureUtils
import com.jme3.animation.AnimChannel
import com.jme3.animation.AnimControl
import com.jme3.animation.LoopMode
import com.jme3.asset.AssetManager
import com.jme3.asset.plugins.FileLocator
import com.jme3.math.FastMath
import com.jme3.math.Quaternion
import com.jme3.math.Vector3f
import com.jme3.renderer.Camera
import com.jme3.renderer.RenderManager
import com.jme3.scene.Geometry
import com.jme3.scene.Node
import com.jme3.scene.Spatial
import com.jme3.util.BufferUtils
import java.io.File
import java.util.LinkedList

/**
 * A string literal is interned, so every instance synchronizes on this one object. As a result,
 * view-state updates and motion events of all models run one at a time.
 */
private const val LOCK = "LOCK"

class ObjRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    private val cameraParameters: CameraParameters?,
    private val renderManager: RenderManager,
    private val foregroundCamera: Camera?,
    private val assetManager: AssetManager?,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify,
    private val isOnUI: Boolean,
    private val isCenteredZ: Boolean = false
) : ContentRenderer(dataContent, viewState, surface, ids, surfaceView, modify) {
    /**
     * Appending hashCode keeps two renderers of the same content apart on the shared root.
     */
    private val modelId = dataContent.id + hashCode()

    /**
     * One root node is shared by every instance, and other content's models live on it too.
     */
    private val rootNode = renderManager.getPostView("ForegroundView").scenes[0] as Node
    /**
     * The projection element read in initForegroundCamera; its sign picks which camera axes are
     * negated.
     */
    private var rotationValue = 0f
    /**
     * The model is attached and placed from the view state only on the first render.
     */
    private var isModelAdded = false
    /**
     * The last view-state rotation applied to the node; it is set on attach and on each view-state
     * update.
     */
    private var appliedRotationX = 0f
    private var appliedRotationY = 0f

    override fun prepare() {
        when (dataContent.loadMode) {
            Content.LoadMode.instant_cacheable, Content.LoadMode.instant_not_cacheable -> {
                startInstant(isCenteredZ, dataContent.loadMode, processUrl())
            }
            Content.LoadMode.download -> {
                setRenderer(getModelData(), isCenteredZ)
            }
            Content.LoadMode.assets -> {
                setRenderer(ModelData("textures", dataContent.pathToContent), isCenteredZ)
            }
            else -> {}
        }
    }

    override val zoom: Border get() {
        return Border(0f, 0f, 1f, 1f)
    }

    /**
     * The previous area, compared with the new one to choose between growing and shrinking.
     */
    private var lastArea: Area? = null

    /**
     * Set by initForegroundScene and attached on the first render.
     */
    private var loadedModel: Spatial? = null

    override fun onViewStateUpdate() {
        synchronized(LOCK) {
            val area = Area(
                x = viewState.position.x,
                y = viewState.position.y,
                width = viewState.size.x,
                height = viewState.size.y,
            )
            // This is a fixed step of 1/40 of the mean side, not a ratio of old to new size. For
            // width 0.4 and height 0.6, scaleStep = 0.0125, so growing scales by 1.0125 and
            // shrinking by 0.9875. The scaling compounds across updates.
            val scaleStep = (area.width + area.height) / 2 / 40

            rootNode.getChild(modelId)?.scale(
                when {
                    // The first update leaves the scale alone; equal sums also give a factor of 1.
                    lastArea == null -> 1f

                    (area.width + area.height) > (lastArea!!.width + lastArea!!.height) -> 1 + scaleStep
                    (area.width + area.height) != (lastArea!!.width + lastArea!!.height) -> 1 - scaleStep
                    else -> 1f
                }
            )

            // jME rotate() is relative, so only the change since the last applied rotation is added.
            rootNode.getChild(modelId)?.let {
                it.rotate(viewState.rotation.x - appliedRotationX, viewState.rotation.y - appliedRotationY, 0f)
                appliedRotationX = viewState.rotation.x
                appliedRotationY = viewState.rotation.y
            }

            // Position follows the view state directly, including z.
            rootNode.getChild(modelId)
                ?.setLocalTranslation((viewState.position.x), (viewState.position.y), viewState.position.z)
            lastArea = area

            super.onViewStateUpdate()
        }

    }


    private fun startInstant(isCenteredZ: Boolean, loadMode: Content.LoadMode, url: String) {
        // On success the model file is looked up in the downloaded directory; errors go to
        // errorInstant.
        TextureUtils.load(
            this,
            url,
            loadMode,
            {
                setRenderer(getModelData(), isCenteredZ)
            }
        ) { id, msg ->
            errorInstant(msg)
        }
    }

    private fun setRenderer(modelData: ModelData?, isCenteredZ: Boolean) {
        // A null model data means no file was found, and getModelData has already reported it.
        modelData ?: return
        val area = Area(
            x = viewState.position.x,
            y = viewState.position.y,
            width = viewState.size.x,
            height = viewState.size.y,
        )
        try {
            // The model's scale is the mean of width and height: width 0.4 and height 0.6 give
            // 0.5. initForegroundScene finds the file again itself, so modelData only gates
            // loading.
            initForegroundScene((area.width + area.height) / 2, area.x, area.y, viewState.position.z)
        } catch (e: Exception) {
            // Load failures, including the !! on a missing file, are reported through error.
            error(e.message)
        }
    }

    private fun getModelData(): ModelData? {
        // An empty or missing extension matches the first file listed, since every name contains
        // the empty string.
        val extension = dataContent.extension.orEmpty()
        // listFiles returns null when the path is not a directory or cannot be listed, which leads
        // to the error below.
        val modelFile = File(dataContent.pathToContent).listFiles()?.asSequence()
            ?.firstOrNull { file ->
                file.name.contains(extension)
            }
        return if (modelFile != null && modelFile.exists()) {
            ModelData(modelFile)
        } else {
            error("${modelFile?.path} - (3d) doesn't exist or null")
            null
        }
    }

    private fun setCameraPerspective(fovY: Float, aspectRatio: Float) {
        // Near plane 0.1 and far plane 100 for the foreground camera.
        foregroundCamera?.setFrustumPerspective(fovY, aspectRatio, 0.1f, 100f)
        foregroundCamera?.update()
    }

    private fun setCameraPoseFromVuforia(camX: Float, camY: Float, camZ: Float) {
        // Undoes the Always cull hint set at the start of render, so the model is drawn only in
        // frames that have a pose.
        rootNode.getChild(modelId)?.cullHint = Spatial.CullHint.Dynamic
        foregroundCamera?.setLocation(Vector3f(camX, camY, camZ))
        foregroundCamera?.update()
    }

    private fun updateCamera(
        camRightX: Float, camRightY: Float, camRightZ: Float,
        camUpX: Float, camUpY: Float, camUpZ: Float,
        camDirX: Float, camDirY: Float, camDirZ: Float
    ) {
        // jME's setAxes takes left, up and direction, so the first vector becomes the camera's
        // left axis.
        foregroundCamera?.setAxes(
            Vector3f(camRightX, camRightY, camRightZ),
            Vector3f(camUpX, camUpY, camUpZ),
            Vector3f(camDirX, camDirY, camDirZ)
        )
        foregroundCamera?.update()
    }

    private fun setCameraOrientationFromVuforia(
        camRightX: Float, camRightY: Float, camRightZ: Float,
        camUpX: Float, camUpY: Float, camUpZ: Float,
        camDirX: Float, camDirY: Float, camDirZ: Float
    ) {
        // On UI, the right and up axes are always negated. Otherwise, landscape negates both only
        // when rotationValue is positive. Portrait passes up as the first axis and right as the
        // second, negating up when rotationValue is positive and right otherwise.
        if (isOnUI) {
            updateCamera(
                -camRightX, -camRightY, -camRightZ,
                -camUpX, -camUpY, -camUpZ,
                camDirX, camDirY, camDirZ
            )
        } else {
            if (surfaceView.width > surfaceView.height) {
                if (rotationValue > 0f) {
                    updateCamera(
                        -camRightX, -camRightY, -camRightZ,
                        -camUpX, -camUpY, -camUpZ,
                        camDirX, camDirY, camDirZ
                    )
                } else {
                    updateCamera(
                        camRightX, camRightY, camRightZ,
                        camUpX, camUpY, camUpZ,
                        camDirX, camDirY, camDirZ
                    )
                }
            } else {
                if (rotationValue > 0f) {
                    updateCamera(
                        -camUpX, -camUpY, -camUpZ,
                        camRightX, camRightY, camRightZ,
                        camDirX, camDirY, camDirZ
                    )
                } else {
                    updateCamera(
                        camUpX, camUpY, camUpZ,
                        -camRightX, -camRightY, -camRightZ,
                        camDirX, camDirY, camDirZ
                    )
                }
            }
        }
        // A tpf of 1 with channel speed 0.03 advances the looping animations by 0.03 seconds per
        // frame. The geometric update applies this frame's cull hint and transforms.
        rootNode.updateLogicalState(1f)
        rootNode.updateGeometricState()
    }

    private fun initForegroundCamera(data: FloatArray) {
        if (!isModelAdded) {
            // The model is attached here, on the first render, not when loading finishes.
            loadedModel?.let { rootNode.attachChild(it) }
            rootNode.getChild(modelId)
                ?.rotate(viewState.rotation.x, viewState.rotation.y, viewState.rotation.z)
            appliedRotationX = viewState.rotation.x
            appliedRotationY = viewState.rotation.y
            rootNode.getChild(modelId)
                ?.setLocalTranslation(viewState.position.x, viewState.position.y, viewState.position.z)
            isModelAdded = true
        }

        // Missing camera parameters fall back to 1080 by 1920.
        val size = Vec2F(cameraParameters?.cameraWidth ?: 1080f, cameraParameters?.cameraHeight ?: 1920f)

        val fovy: Float
        var aspect: Float

        if (isOnUI) {
            // The field of view is 2 atan(1 / |p|) in degrees, so p = 1.732 gives 60. The absolute
            // value drops the sign, which is kept in rotationValue instead.
            rotationValue = data[5]
            fovy =
                (2.0 * Math.atan(1.0 / if (data[5] < 0F) -1 * data[5] else data[5]) * 180.0 / FastMath.PI).toFloat()
            // On UI the aspect follows the view's orientation, but the render manager is always
            // reshaped with height and width swapped.
            if (surfaceView.width > surfaceView.height) {
                aspect = size.data[0] / size.data[1]
            } else {
                aspect = size.data[1] / size.data[0]
            }
            renderManager.notifyReshape(surfaceView.height, surfaceView.width)

        } else {
            if (surfaceView.width > surfaceView.height) {
                rotationValue = data[5]
                fovy =
                    (2.0 * Math.atan(1.0 / if (data[5] < 0F) -1 * data[5] else data[5]) * 180.0 / FastMath.PI).toFloat()

                aspect = size.data[0] / size.data[1]
                renderManager.notifyReshape(surfaceView.height, surfaceView.width)

            } else {
                // A portrait view reads data[1] instead and keeps width and height in order for
                // notifyReshape.
                rotationValue = data[1]

                fovy =
                    (2.0 * Math.atan(1.0 / if (data[1] < 0F) -1 * data[1] else data[1]) * 180.0 / FastMath.PI).toFloat()

                aspect = size.data[1] / size.data[0]
                renderManager.notifyReshape(surfaceView.width, surfaceView.height)

            }
        }
        setCameraPerspective(fovy, aspect)
    }


    private fun initForegroundScene(scale: Float, x: Float, y: Float, z: Float) {
        val extension = dataContent.extension.orEmpty()
        val modelFile = File(dataContent.pathToContent).listFiles()?.asSequence()
            ?.firstOrNull { file ->
                file.name.contains(extension)
            }
        val path = modelFile?.parent
        // If no file matched, modelFile!! throws here. The exception is caught in setRenderer and
        // reported through error().
        if (modelFile!!.name.contains(".obj") || modelFile.name.contains(".j3o")) {
            // Only the parent directory is registered as a locator; the model is then loaded by
            // its file name.
            assetManager?.registerLocator(
                path,
                FileLocator::class.java
            )
            loadedModel = assetManager?.loadModel(modelFile.name)
        } else {
            // Other file types are reported and return before onReady, so this content does not
            // become ready.
            error("unsupported content")
            return
        }
        // The scale is the mean side length passed from setRenderer.
        loadedModel?.setLocalScale(scale)
        loadedModel?.setLocalTranslation(x, y, 1f)
        loadedModel?.name = modelId
        val rotationAxis = Quaternion()
        // 1.57 and 3.14 are about π/2 and π radians: a quarter turn about X and a half turn about
        // Z, combined so that the product applies the X turn first.
        rotationAxis.fromAngleAxis(1.57f, Vector3f(1f, 0f, 0f))
        val rotationAxis0 = Quaternion()
        rotationAxis0.fromAngleAxis(3.14f, Vector3f(0f, 0f, 1f))
        val sumRotation = rotationAxis0.mult(rotationAxis)
        loadedModel?.rotate(sumRotation)
        loadedModel?.setLocalTranslation(0f, 0f, 0f)
        val axis1 = Vector3f(0f, 1f, 0f)
        val radians1 = FastMath.PI
        val quaternion1 = Quaternion().fromAngleAxis(radians1, axis1)
        // Then a further half turn about Y.
        loadedModel?.rotate(quaternion1)


        // Walk the loaded model tree and start the first animation of every animated part
        val queue = LinkedList<Spatial>()
        loadedModel?.let { queue.add(it) }

        while (!queue.isEmpty()) {
            val s = queue.pop()
            if (s is Node) queue.addAll(s.children)
            // Spatials without an AnimControl, or whose control has no animations, are skipped;
            // their children are queued either way.
            val ctrl = s.getControl(AnimControl::class.java) ?: continue
            val chan = ctrl.createChannel()
            val animName = ctrl.animationNames?.firstOrNull() ?: continue
            chan?.loopMode = LoopMode.Loop
            chan?.addAllBones()
            chan?.setAnim(animName, 1f)
            // Playback loops the first animation on all bones at 0.03 of normal speed.
            chan?.speed = 0.03f
            ctrl.isEnabled = true
        }


        // Reached only after a supported model loaded without exceptions.
        onReady()
        onContentPrepared()

    }


    override fun onStart() {
        if (!isReady()) return
        if (!isPrepared()) return
        startInfo()
        setFull()
        super.onStart()
    }

    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        if (!isReady()) return
        if (viewState.isNotVisible()) return
        // Only this content's model is hidden first and shown again in setCameraPoseFromVuforia,
        // so a frame with a null pose draws no model of this content. Other content on the shared
        // root keeps its own state.
        rootNode.getChild(modelId)?.cullHint = Spatial.CullHint.Always

        super.render(projectionMatrix, cameraViewMatrix, pose)
        try {
            // The camera projection is refreshed every frame, but the model is placed only when a
            // pose exists.
            initForegroundCamera(projectionMatrix.data)
            if (pose != null)
                renderModel(pose)
        } catch (e: Exception) {
            error(e.message)
        }
    }

    private fun renderModel(data: FloatArray) {
        val result = FloatArray(16)
        // vuMat is the transpose of the pose. For a rigid pose, the rotation rows read here as
        // vuMat[0..2], [4..6] and [8..10] are the camera axes in world space.
        val vuMat = floatArrayOf(
            data[0], data[4], data[8],  data[12],
            data[1], data[5], data[9],  data[13],
            data[2], data[6], data[10], data[14],
            data[3], data[7], data[11], data[15]
        )
        // Inverting the pose gives the camera-to-world transform; elements 12 to 14 of this
        // column-major array are the camera position.
        Matrix.invertM(result, 0, data, 0)
        val camX = result[12]
        val camY = result[13]
        val camZ = result[14]
        val camRightX = vuMat[0]
        val camRightY = vuMat[1]
        val camRightZ = vuMat[2]
        val camUpX = vuMat[4]
        val camUpY = vuMat[5]
        val camUpZ = vuMat[6]
        val camDirX = vuMat[8]
        val camDirY = vuMat[9]
        val camDirZ = vuMat[10]


        // Position is set first, which also unhides the model, then the axes.
        setCameraPoseFromVuforia(camX, camY, camZ)
        setCameraOrientationFromVuforia(
            camRightX, camRightY, camRightZ,
            camUpX, camUpY, camUpZ,
            camDirX, camDirY, camDirZ
        )
    }

    override fun onParameterUpdate(range: Range<Float>) {
    }

    override fun motionEvent(event: MotionEventData): Boolean {
        synchronized(LOCK) {
            if (viewState.isNotVisible()) return false
            // Gestures are handled only when the content is scalable or rotatable; motionEvent
            // returns false in every case.
            if (isMovable()) {
                if (event is ScrollStart) {
                    isMoveStarted = true
                } else if (event is Scroll) {
                    move(event.distanceX, event.distanceY)
                } else if (event is ScrollEnd) {
                    isMoveStarted = false
                } else
                    if (event is ScaleStart) {
                        isScaleStarted = true
                    } else if (event is Scale) {
                        // Scale events that arrive before a ScaleStart are ignored.
                        if (isScaleStarted)
                            scale(event.scale)
                    } else if (event is ScaleEnd) {
                        // localScale restarts at 1 for the next pinch.
                        localScale = 1f
                        isScaleStarted = false
                    }
            }
        }

        return false
    }

    fun isMovable(): Boolean {
        return dataContent.isScalable || dataContent.isRotatable
    }


    private var localScale = 1f
    override fun scale(scale: Float): Boolean {
        if (!dataContent.isScalable) return false
        // Each event lowers the factor by a tenth of its value, and jME's scale multiplies the
        // node's current scale. Events of 2 give factors 0.8 and then 0.6, shrinking the node to
        // 0.8 and then 0.48 of its size. A result at or below 0 resets the factor and skips
        // scaling.
        localScale -= scale / 10
        return if (localScale <= 0f) {
            localScale = 1f
            false
        } else {
            rootNode.getChild(modelId)?.scale(localScale)
            false
        }
    }

    override fun horizontalScroll(scale: Float) {
        if (!dataContent.isRotatable) return
        rootNode.getChild(modelId)?.let {
            // Rotates about Y by -scale radians, relative to the current rotation.
            it.rotate(0f, -scale, 0f)
        }
    }

    override fun verticalScroll(scaleY: Float) {
        if (!dataContent.isRotatable) return
    }

    override fun onDestroy() {
        try {

            // Every child of the shared root is hidden, not only this model.
            for (s in rootNode.children) {
                s.cullHint = Spatial.CullHint.Always
            }
            val model = rootNode.getChild(modelId)
            model?.let {
                // For a Geometry, the material is dropped and its vertex buffers' direct memory is
                // freed before detaching.
                val mesh = (it as? Geometry)?.mesh
                (it as? Geometry)?.material = null
                mesh?.let { m ->
                    for (vb in m.bufferList) {
                        BufferUtils.destroyDirectBuffer(vb.data)
                    }
                }
                rootNode.detachChild(it)
            }

            // Shared state is cleared only once no other content remains on the foreground root.
            if (rootNode.quantity == 0) {
                rootNode.detachAllChildren()
                rootNode.clearMatParamOverrides()
                assetManager?.clearAssetEventListeners()
                assetManager?.clearCache()
            }
            System.gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // super.onDestroy runs even when cleanup throws.
        super.onDestroy()
    }

}
