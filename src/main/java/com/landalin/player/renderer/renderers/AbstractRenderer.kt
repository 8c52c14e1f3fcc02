/*
 * Base renderer for one piece of scene content, with subclasses doing the actual drawing. The
 * shown view state is the default one until updateViewState animates to a found state through
 * ViewStateAnimator; each applied state goes through changeViewState to the subclass hook
 * onViewStateUpdate. Touch events pass through motionEvent, which requires onReady and a visible
 * state. They then go to tap, scroll and scale handlers, which turn screen points into layer
 * coordinates using the matrices cached by render. Alpha and z are built from separate parts whose
 * setters notify subclasses. Preparation must come from onContentPrepared before onPrepared
 * notifies the listener.
 */
package com.landalin.player.renderer.renderers

import android.content.Context
import android.content.res.Resources
import android.opengl.GLSurfaceView
import android.util.Log

import com.landalin.common.SerialData
import com.landalin.common.enums.Direction
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.LinkManager
import com.landalin.common.models.analytics.ControlType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.handlers.DoubleTap
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.handlers.Scale
import com.landalin.common.models.handlers.ScaleEnd
import com.landalin.common.models.handlers.ScaleStart
import com.landalin.common.models.handlers.Scroll
import com.landalin.common.models.handlers.ScrollEnd
import com.landalin.common.models.handlers.ScrollStart
import com.landalin.common.models.handlers.Swipe
import com.landalin.common.models.handlers.TapEnd
import com.landalin.common.models.handlers.TapStart
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.TriggerType
import com.landalin.common.models.scripts.VSFindError
import com.landalin.common.models.scripts.VSFindSuccess
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.ViewStateFindResult
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.getIntersect
import com.landalin.common.utils.isIntersect
import com.landalin.common.utils.toVec2F
import com.landalin.player.Player
import com.landalin.player.renderer.ViewStateAnimator
import com.landalin.player.renderer.interfaces.IContentRenderer
import com.landalin.player.renderer.renderers.content.ParameterUpdateListener
import com.landalin.player.renderer.renderers.publication.ContentAliasProvider
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.utils.ActionHandler
import com.landalin.player.renderer.utils.BindingHandler
import com.landalin.player.renderer.utils.Range

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.landalin.common.utils.Texture
import com.landalin.player.renderer.drawers.CylinderDrawer
import com.landalin.player.renderer.drawers.PlaneDrawer
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.drawers.utils.LAYER_DIST
import com.landalin.player.renderer.shaders.ShaderType

private const val TAG = "AbstractRenderer"

/**
 * Builds a drawer for the renderer's surface type, using a copy of the current view state
 * with the given position, size and zoom border.
 */
fun AbstractRenderer.createDrawer(
    shaderType: ShaderType,
    layerAlpha: Float,
    layerZ: Float,
    texture: Texture,
    position: Vec3F = Vec3F(0f, 0f, 0f),
    size: Vec3F = viewState.size,
    borders: Border? = viewState.zoomBorder,
    surface: SurfaceType = this.surface
): Drawer {
    // The copy keeps the current id, visibility, rotation, texture length and top radius, but
    // takes position, size and border from the arguments and alpha from alphaIn; position defaults
    // to the origin, not the state's position.
    return with(viewState.let {
        ViewState(
            id = it.id,
            isVisible = it.isVisible,
            position = position,
            rotation = it.rotation,
            size = size,
            textureLength = it.textureLength,
            topRadiusTemp = it.topRadius,
            zoomBorder = (borders?.copy() ?: Border.DEFAULT),
            alpha = it.alphaIn
        )
    }) {
        // The built state is the receiver of with, so it is passed as this to the drawer; both
        // drawer types get identical arguments.
        when (surface) {
            SurfaceType.plane -> PlaneDrawer(
                shaderType, texture, context, surfaceView, this, layerAlpha, layerZ,
            )
            SurfaceType.cylinder -> CylinderDrawer(
                shaderType, texture, context, surfaceView, this, layerAlpha, layerZ,
            )
        }
    }
}

abstract class AbstractRenderer protected constructor(
    val dataContent: Content,
    var defaultViewState: ViewState,
    val surface: SurfaceType,
    val ids: Ids,
    val surfaceView: GLSurfaceView,
    val modify: Modify
) : IContentRenderer, KoinComponent, ParameterUpdateListener {
    /**
     * Koin lazy injections; player is already read while the instance is built, because the
     * actionHandler initializer uses it, so Player must be resolvable at construction.
     */
    val linkManager: LinkManager by inject()
    val analytic: IAnalytics by inject()
    val player: Player by inject()
    val params: ParamProvider by inject()

    /**
     * Becomes true only in onPrepared, and only after content preparation.
     */
    internal var isPrepared = false
    private var isFullPlay = false
    private var startTime = 0L

    /**
     * Null means no state has been applied and defaultViewState is in effect.
     */
    private var changedViewState: ViewState? = null

    /**
     * Every write calls onZPositionUpdate, even when the value does not change; the same holds for
     * the two z fields below.
     */
    open var positionAppendZ = 0
        set(value) {
            field = value
            onZPositionUpdate()
        }
    var showAnimationZ = 0
        set(value) {
            field = value
            onZPositionUpdate()
        }
    var tappableZ = 0
        set(value) {
            field = value
            onZPositionUpdate()
        }

    val viewState: ViewState get() = changedViewState ?: defaultViewState

    abstract val zoom: Border
    private var length: Long? = null

    // Each z step shifts the layer slightly in depth
    val layerZ: Float
        get() = ((positionAppendZ + showAnimationZ + if (isTappable) tappableZ else 0) * LAYER_DIST)

    /**
     * Unlike layerZ this always adds tappableZ; for example with positionAppendZ 1, showAnimationZ
     * 2, tappableZ 3 and no tap action, layerZ is 3 steps and this is 6 steps.
     */
    val tappableLayerZ: Float
        get() = ((positionAppendZ + showAnimationZ + tappableZ) * LAYER_DIST)
    override val type: ContentType
        get() = dataContent.type

    abstract fun onParameterUpdate(range: Range<Float>)

    private var isContentPrepared = false

    var isMoveStarted = false
    var isScaleStarted = false
    var isTapStarted = false

    val isCylinder = surface == SurfaceType.cylinder

    /**
     * True when at least one action is triggered on tap; it decides tap dimming, onTap and whether
     * tappableZ counts in layerZ.
     */
    var isTappable = dataContent.actions.any { it.triggerType == TriggerType.on_tap }
    /**
     * The three factors multiply, so a tap dim of 0.5 during a show animation at 0.5 gives 0.25.
     */
    val layerAlpha: Float get() = showAnimationAlpha * actionAlpha * appendAlpha

    /**
     * URLs from actions go through processUrl, so the aliases and serial data from modify are
     * applied to them.
     */
    internal val actionHandler = ActionHandler(
        ids,
        modify,
        player.guiEventListener,
        dataContent,
        { processUrl(it) },
        modify.onChangeTarget,
        modify.onShowAction
    )

    /**
     * Parameter ranges reach onParameterUpdate only between onStart and onDestroy, which start and
     * destroy this handler.
     */
    val bindingHandler = BindingHandler(
        dataContent.dataBindings,
        dataContent.dataStates,
        modify.sceneParamsProvider
    ) { onParameterUpdate(it) }

    /**
     * Each alpha setter calls onAlphaUpdate so subclasses can read the new layerAlpha.
     */
    var appendAlpha = 1f
        set(value) {
            field = value
            onAlphaUpdate()
        }
    var actionAlpha = 1f
        set(value) {
            field = value
            onAlphaUpdate()
        }
    var showAnimationAlpha = 1f
        set(value) {
            field = value
            onAlphaUpdate()
        }

    /**
     * Set by onReady; until then motion events are refused and actions are not checked.
     */
    internal var mayRender = false
    var context: Context = surfaceView.context

    private val viewStateAnimator = ViewStateAnimator()

    // Results come from one io thread per criterion: each is checked against the state shown and
    // handed on with its animation in one go, so the animations start in the order of the states.
    @Synchronized
    override fun updateViewState(findResult: ViewStateFindResult) {
        when (findResult) {
            is VSFindSuccess -> {
                Log.d(TAG, "updateViewState:SUCCESS content:${dataContent.type}. ${viewState.id} -> ${findResult.viewState.id}")
                updateViewStateWithAnimation(viewState, findResult.viewState)
            }

            is VSFindError -> {
                Log.d(TAG, "updateViewState:ERROR content:${dataContent.type}. ${viewState.id} -> ${findResult.viewStateId}")
                // A failure only reverts to the default when it concerns the state now shown;
                // failures for other ids are ignored.
                if (findResult.viewStateId == viewState.id) updateViewStateWithAnimation(
                    viewState,
                    defaultViewState
                )
            }
        }
    }

    private fun updateViewStateWithAnimation(
        oldViewState: ViewState,
        newViewState: ViewState
    ) {
        // Equal ids mean no change, so a repeated result for the shown state, or for a target
        // already being animated to, starts nothing.
        if (oldViewState.id == newViewState.id) return
        val startState = ViewState(oldViewState)
        // The start snapshot takes the live zoom, not the stored border, so the animation begins
        // from what the user has pinched to.
        startState.zoomBorder = zoom

        // Keep the current look under the new id until the animation updates it
        val midState = ViewState(startState)
        // Setting the new id at once makes later updateViewState calls compare against the target,
        // not the state being left.
        midState.id = newViewState.id
        changedViewState = midState

        // States produced by the animator are applied through changeViewState, so subclasses see
        // them in onViewStateUpdate.
        viewStateAnimator.animate(
            startState,
            newViewState,
            newViewState.animation
        ) { finalState ->
            changeViewState(finalState)
        }
    }

    /**
     * Overrides have to keep setting changedViewState and calling onViewStateUpdate, or viewState
     * and the drawing fall out of step.
     */
    open fun changeViewState(
        viewState: ViewState
    ) {
        changedViewState = viewState
        onViewStateUpdate()
    }

    abstract fun onViewStateUpdate()

    /**
     * A null argument leaves that part unchanged; each non-null one fires onZPositionUpdate
     * through its setter.
     */
    fun updateZ(animationZ: Int?, tappableZ: Int?) {
        animationZ?.let { showAnimationZ = it }
        tappableZ?.let { this.tappableZ = it }
    }

    override fun onStart() {
        bindingHandler.start()
    }

    /**
     * Subclasses draw; the base only keeps the matrices so later touch events can be projected
     * with the latest frame.
     */
    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        projM = projectionMatrix
        cameraVM = cameraViewMatrix
    }

    /**
     * Before the first render these are empty matrices, so hit tests use them until a frame is
     * drawn.
     */
    protected var projM: Matrix44F = Matrix44F.empty()
    protected var cameraVM: Matrix44F = Matrix44F.empty()

    val koef = 0.2f
    val scaleStep = 0.025f

    /**
     * Analytics go out only while modify is active.
     */
    open fun controlEventLog(type: ControlType) {
        if (modify.isActive)
            analytic.send(InfoMessage.control(type, dataContent.id, ids.sceneId, ids.markerId))
    }

    /**
     * A failure still counts as prepared content, so the prepare listener fires and nothing waits
     * forever on a broken item.
     */
    fun error(message: String?) {
        onContentPrepared()
        analytic.send(ErrorMessage.play(message, ids.markerId, ids.sceneId, dataContent.id))
    }

    fun errorInstant(message: String?) {
        onContentPrepared()
        analytic.send(ErrorMessage.instant(message, ids.markerId, ids.sceneId, dataContent.id))
    }

    /**
     * The result tells the caller whether this renderer took the event. Swipe and pinch are gated
     * by content flags, while scroll is not.
     */
    override fun motionEvent(event: MotionEventData): Boolean {
        if (!isReady()) return false
        if (viewState.isNotVisible()) return false

        return when (event) {
            is DoubleTap -> doubleTap(event.position)
            is Swipe -> if (dataContent.isSwipeEnabled) swipe(event.direction, event.position) else false
            is TapEnd -> tapEnd(event.position)
            is TapStart -> tapStart(event.position)
            is Scroll -> move(event.distanceX, event.distanceY)
            is ScrollStart -> moveStart(event.position)
            is ScrollEnd -> moveEnd()
            is Scale -> if (dataContent.isPinchEnabled) scale(event.scale) else false
            is ScaleStart -> if (dataContent.isPinchEnabled) scaleStart(event.position) else false
            is ScaleEnd -> if (dataContent.isPinchEnabled) scaleEnd() else false
            else -> false
        }
    }

    open fun doubleTap(position: Vec2F): Boolean = false
    /**
     * Any hit claims the event, but the half alpha dim only shows when a tap action exists.
     */
    open fun tapStart(position: Vec2F): Boolean {
        position.toIntersect()?.let {
            if (isIntersect(it)) {
                isTapStarted = true
                if (isMayTap()) actionAlpha = 0.5f
                return true
            }
        }
        return false
    }

    open fun isMayTap(): Boolean = isTappable
    open fun isMayMotion(position: Vec2F): Boolean = modify.isActive && isIntersect(position)

    /**
     * Alpha is reset before the hit test, so releasing outside still undims. The handler returns
     * false even when it fires onTap or tap.
     */
    open fun tapEnd(position: Vec2F): Boolean {
        if (isTapStarted) {
            isTapStarted = false
            actionAlpha = 1f
            position.toIntersect()?.let { pos ->
                if (isIntersect(pos)) {
                    if (isMayTap()) {
                        onTap()
                    }
                    tap()
                }
            }
        }
        return false
    }

    /**
     * When projection fails this returns false and leaves isScaleStarted as it was.
     */
    open fun scaleStart(position: Vec2F): Boolean {
        position.toIntersect()?.let {
            isScaleStarted = isMayMotion(it)
            return isScaleStarted
        }
        return false
    }

    open fun scale(scale: Float): Boolean {
        if (isScaleStarted) onScale(scale)
        return isScaleStarted
    }

    open fun scaleEnd(): Boolean {
        // The pinch is logged once, when it ends, and only if it was started on this content.
        if (isScaleStarted) controlEventLog(ControlType.zoom_pinch)
        isScaleStarted = false
        return false
    }

    open fun moveStart(position: Vec2F): Boolean {
        position.toIntersect()?.let {
            isMoveStarted = isMayMotion(it)
            return isMoveStarted
        }
        return false
    }

    open fun move(distanceX: Float, distanceY: Float): Boolean {
        if (isMoveStarted) {
            // Pixel distance is scaled to units of 300 density-independent pixels; at density 2 a
            // 600 px scroll passes 1.0, while onMove gets the raw distances.
            horizontalScroll(distanceX / (300 * Resources.getSystem().displayMetrics.density))
            verticalScroll(distanceY / (300 * Resources.getSystem().displayMetrics.density))
            onMove(distanceX, distanceY)
        }
        return isMoveStarted
    }

    open fun moveEnd(): Boolean {
        if (isMoveStarted) controlEventLog(ControlType.move)
        isMoveStarted = false
        return false
    }

    /**
     * The hit test uses only the x and y of the current position and the size; depth is ignored.
     */
    override fun isIntersect(point: Vec2F): Boolean =
        isIntersect(point, viewState.size.toVec2F(), Vec2F(viewState.position.x, viewState.position.y))

    /**
     * Uses the cached matrices, the player's view size and a plane point at the current x, y and
     * layerZ. A null result means no hit, and callers then report the event as unhandled.
     */
    open fun Vec2F.toIntersect(): Vec2F? {
        val (width, height) = player.getViewSize()
        return getIntersect(
            projM,
            cameraVM,
            width,
            height,
            Vec3F(viewState.position.x, viewState.position.y, layerZ)
        )
    }

    open fun tap() {
    }

    open fun swipe(
        direction: Direction,
        position: Vec2F
    ): Boolean = false

    open fun horizontalScroll(scale: Float) {}
    open fun verticalScroll(scaleY: Float) {}
    override fun onMove(x: Float, y: Float) {}
    override fun onScale(scale: Float) {}
    override fun onAlphaUpdate() {}

    override fun onZPositionUpdate() {}

    open fun onFullScreenTap() {}

    fun onFinish() {
        showAction(TriggerType.on_finish)
    }

    fun onTap() {
        showAction(TriggerType.on_tap)
    }

    /**
     * Finish and tap actions are dropped unless the renderer is both prepared and ready.
     */
    private fun showAction(triggerType: TriggerType) {
        if (isPrepared() && isReady()) actionHandler.checkAction(triggerType, context)
    }

    @Synchronized
    override fun onPrepared() {
        // Both flags make the listener fire at most once, and never before onContentPrepared; an
        // earlier call does nothing.
        if (isContentPrepared && !isPrepared) {
            isPrepared = true
            modify.onPrepareListener?.onPrepared()
        }
    }

    @Synchronized
    open fun onContentPrepared() {
        // Idempotent; each call retries onPrepared, which ignores repeats.
        if (!isContentPrepared) {
            isContentPrepared = true
        }
        onPrepared()
    }

    override fun onReady() {
        mayRender = true
    }

    override fun isReady(): Boolean = mayRender

    override fun isPrepared(): Boolean = isPrepared

    /**
     * Releases binding and action handlers; onStart is the only place bindings start.
     */
    override fun onDestroy() {
        bindingHandler.destroy()
        actionHandler.destroy()
    }

    override fun onPause() {}

    override fun onResume() {}

    /**
     * Without an alias provider an empty alias list is passed to the link manager.
     */
    fun processUrl(
        url: String,
        contentAliasProvider: ContentAliasProvider?,
        serialData: SerialData?
    ): String = linkManager.process(url, serialData, contentAliasProvider?.getAliases() ?: ArrayList())

    /**
     * Resolves this content's own URL with the aliases and serial data from modify.
     */
    fun processUrl(): String = processUrl(dataContent.url)

    fun processUrl(url: String): String =
        processUrl(url, modify.contentAliasProvider, modify.serialData)
}
