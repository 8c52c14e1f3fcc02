/*
 * Renders one piece of scene content on top of AbstractRenderer, adds optional zoom and fullscreen
 * control renderers, and reports view time and control use to analytics. The controls are built
 * only when modify.isActive and the content enables them. Rendering, taps, view-state changes, Z
 * changes and alpha changes are passed on to them so they stay aligned with the content. render
 * stores adjusted matrices that the hit tests later read, so taps resolve against the last drawn
 * frame. onDestroy sends the view-duration message only after startInfo has been called.
 */
package com.landalin.player.renderer.renderers.content

import android.opengl.GLSurfaceView
import com.landalin.common.models.analytics.ControlType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toControlDrawerState
import com.landalin.common.utils.getIntersect
import com.landalin.common.utils.getIntersectCylinder
import com.landalin.common.utils.isIntersect
import com.landalin.common.utils.isIntersectCylinder
import com.landalin.common.utils.move
import com.landalin.common.utils.rotate
import com.landalin.common.utils.toVec2F
import com.landalin.player.renderer.interfaces.IContentRenderer
import com.landalin.player.renderer.renderers.AbstractRenderer
import com.landalin.player.renderer.renderers.control.FullScreenButtonRenderer
import com.landalin.player.renderer.renderers.control.ZoomButtonsRenderer
import com.landalin.player.renderer.renderers.control.ZoomType
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

abstract class ContentRenderer protected constructor(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify,
) :
    AbstractRenderer(
        dataContent, viewState, surface, ids, surfaceView, modify
    ), IContentRenderer, KoinComponent, ParameterUpdateListener {

    /**
     * Set only by setFull and reported unchanged in the content message sent from onDestroy.
     */
    private var isFullPlay = false
    /**
     * Taken from startInfo and passed through as is, so it may stay null.
     */
    private var length: Long? = null
    /**
     * Wall-clock start in milliseconds; onDestroy subtracts it from the current time to get the
     * viewing duration.
     */
    private var startTime: Long = 0L

    private var zoomButtonsRenderer: ZoomButtonsRenderer? = null

    private var fullScreenRenderer: FullScreenButtonRenderer? = null

    /**
     * Whether view time of the content is being tracked for analytics
     */
    var isRunInfo = false

    /**
     * Runs during construction, so the controls exist before the first render; each create
     * function checks modify.isActive again along with its own content flag.
     */
    init {
        if (modify.isActive) {
            createZoomButtons()
            createFullScreenButton()
        }
    }

    override fun isPrepared(): Boolean {
        return isPrepared
    }

    /**
     * Each call resets startTime and replaces length, so calling it again restarts the measured
     * duration.
     */
    fun startInfo(length: Long? = null) {
        isRunInfo = true
        startTime = System.currentTimeMillis()
        this.length = length
    }

    abstract fun prepare()

    // marks the content as played to the end for the analytics sent in onDestroy
    protected fun setFull() {
        isFullPlay = true
    }

    open fun update() {
        /*nothing*/
    }

    override fun onDestroy() {
        // The duration is in whole seconds by integer division, so 2999 ms is reported as 2;
        // nothing is sent unless tracking started and the renderer is ready.
        if (modify.isActive && isRunInfo && isReady()) {
            analytic.send(
                InfoMessage.content(
                    dataContent.id,
                    ids.sceneId,
                    ids.markerId,
                    (System.currentTimeMillis() - startTime) / 1000,
                    length,
                    isFullPlay
                )
            )
        }
        // The controls are torn down before the base renderer.
        zoomButtonsRenderer?.onDestroy()
        fullScreenRenderer?.onDestroy()
        super.onDestroy()
    }

    override val type: ContentType get() {
        return dataContent.type
    }

    /**
     * The content and both controls are drawn with the same adjusted matrices, so the buttons keep
     * their placement relative to the content.
     */
    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        handleMatrix(projectionMatrix, cameraViewMatrix)
        super.render(this.projM, this.cameraVM, pose)

        zoomButtonsRenderer?.render(this.projM, this.cameraVM, pose)
        fullScreenRenderer?.render(this.projM, this.cameraVM, pose)
    }

    /**
     * projM is cloned instead of kept by reference, and the camera matrix gets the view-state
     * translation before the rotation; swapping these two steps would place the content elsewhere.
     */
    open fun handleMatrix(projM: Matrix44F, cameraVM: Matrix44F) {
        this.projM = projM.clone()
        this.cameraVM = cameraVM.move(viewState.position).rotate(viewState.rotation)
    }

    /**
     * Projects a screen point onto the content using the current view size and the matrices stored
     * by handleMatrix. A cylinder uses half the width as radius, topRadius, and size.z as height;
     * a flat surface uses the view position at layerZ. Callers treat null as a miss.
     */
    override fun Vec2F.toIntersect(): Vec2F? {
        val (x, y) = player.getViewSize()
        return if (isCylinder) {
            this.getIntersectCylinder(
                projM,
                cameraVM,
                x,
                y,
                Vec3F(0f, 0f, layerZ),
                viewState.size.x / 2,
                viewState.topRadius,
                viewState.size.z

            )
        } else
            this.getIntersect(
                projM,
                cameraVM,
                x,
                y,
                Vec3F(viewState.position.x, viewState.position.y, layerZ)
            )
    }

    /**
     * The first callback scales and logs a control event; the second applies the same scaling
     * without logging. MINUS passes +scaleStep and PLUS passes -scaleStep to onScale.
     */
    private fun createZoomButtons() {
        if (modify.isActive && dataContent.isZoomControlsVisible) {
            zoomButtonsRenderer = ZoomButtonsRenderer(
                dataContent,
                viewState,
                surface,
                surfaceView,
                {
                    when (it) {
                        ZoomType.MINUS -> {
                            onScale(scaleStep)
                            controlEventLog(ControlType.zoom_minus)
                        }

                        ZoomType.PLUS -> {
                            onScale(-scaleStep)
                            controlEventLog(ControlType.zoom_plus)
                        }
                        else -> { /*nothing*/
                        }
                    }
                }, {
                    when (it) {
                        ZoomType.MINUS -> {
                            onScale(scaleStep)
                        }
                        ZoomType.PLUS -> {
                            onScale(-scaleStep)
                        }
                        else -> { /*nothing*/
                        }
                    }
                }
            )
        }
    }

    /**
     * The tap is logged before onFullScreenTap runs.
     */
    private fun createFullScreenButton() {
        if (modify.isActive && dataContent.isFullscreenControlsVisible) {
            fullScreenRenderer = FullScreenButtonRenderer(
                dataContent,
                viewState,
                surface,
                surfaceView
            ) {
                controlEventLog(ControlType.full_screen)
                onFullScreenTap()
            }
        }
    }

    override fun controlEventLog(type: ControlType) {
        if (modify.isActive) {
            analytic.send(
                InfoMessage.control(type, dataContent.id, ids.sceneId, ids.markerId)
            )
        }
    }

    /**
     * Called on a double tap on the content or a tap on the full screen button
     */
    override fun onFullScreenTap() {
        /*nothing*/
    }

    /**
     * Returns false when double tap is disabled, modify is inactive, projection yields no point,
     * or the point falls outside the content.
     */
    override fun doubleTap(position: Vec2F): Boolean {
        if (dataContent.isDoubleTapEnabled && modify.isActive) {
            val intersect = position.toIntersect() ?: return false
            if (isIntersect(intersect)) {
                controlEventLog(ControlType.double_tap)
                onFullScreenTap()
                return true
            }
        }
        return false
    }

    /**
     * The zoom buttons get the first chance, then the fullscreen button, then the base renderer;
     * the first one that consumes the tap ends the check.
     */
    override fun tapStart(position: Vec2F): Boolean {
        if (zoomButtonsRenderer?.tapStart(position) == true) {
            return true
        }
        if (fullScreenRenderer?.tapStart(position) == true) {
            return true
        }
        return super.tapStart(position)
    }

    /**
     * Both controls get a drawer state rebuilt from the current viewState.
     */
    override fun onViewStateUpdate() {
        fullScreenRenderer?.changeViewState(viewState.toControlDrawerState())
        zoomButtonsRenderer?.changeViewState(viewState.toControlDrawerState())
    }

    override fun isMayTap(): Boolean {
        return isTappable
    }

    /**
     * Motion is accepted only while modify is active and the point lies inside the content bounds.
     */
    override fun isMayMotion(position: Vec2F): Boolean {
        return modify.isActive && isIntersect(position)
    }

    /**
     * The end of a tap reaches every handler whether or not it started the tap, and the result is
     * always false.
     */
    override fun tapEnd(position: Vec2F): Boolean {
        zoomButtonsRenderer?.tapEnd(position)
        fullScreenRenderer?.tapEnd(position)
        super.tapEnd(position)
        return false
    }

    /**
     * A cylinder is tested against textureLength and height size.z; a flat surface is tested
     * against the x and y of size with a zero offset.
     */
    override fun isIntersect(point: Vec2F): Boolean {
        return if (isCylinder) {
            isIntersectCylinder(point, viewState.textureLength, viewState.size.z)
        } else
            isIntersect(point, viewState.size.toVec2F(), Vec2F(0f, 0f))
    }

    /**
     * Copies the content's current Z values onto both controls so their animation and tap depth
     * match the content.
     */
    override fun onZPositionUpdate() {
        zoomButtonsRenderer?.showAnimationZ = showAnimationZ
        zoomButtonsRenderer?.tappableZ = tappableZ
        fullScreenRenderer?.showAnimationZ = showAnimationZ
        fullScreenRenderer?.tappableZ = tappableZ
    }

    override fun onAlphaUpdate() {
        zoomButtonsRenderer?.showAnimationAlpha = showAnimationAlpha
        fullScreenRenderer?.showAnimationAlpha = showAnimationAlpha
    }

    /**
     * Each access resolves a new File through Koin with the "/temp" parameter and creates the
     * directory if it does not exist yet.
     */
    val tempContentFolder: File
        get() = get<File> { parametersOf("/temp") }.also { file ->
            if (!file.exists()) {
                file.mkdirs()
            }
        }
    val instantContentFolder: File
        get() = get<File> { parametersOf("/temp/instant_cacheable") }.also { file ->
            if (!file.exists()) {
                file.mkdirs()
            }
        }
}
