/*
 * Draws two image buttons, minus with plus to its right, placed from the control's content size,
 * and turns touches on them into zoom callbacks. Both textures load asynchronously in init, and
 * each drawer is created only when its texture arrives, so every update method null-checks the
 * drawers and render waits for both. A press dims the touched button and starts a 50 ms timer that
 * calls onZoom again and again. Releasing stops the timer, calls onTap once and restores full
 * opacity.
 */
package com.landalin.player.renderer.renderers.control

import android.opengl.GLSurfaceView
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toControlDrawerState
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.isIntersect
import com.landalin.common.utils.toVec2F
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.renderers.createDrawer
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.shaders.ShaderType
import com.landalin.player.renderer.utils.TDAssets
import com.landalin.player.renderer.utils.TextureUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ZoomButtonsRenderer(
        dataContent: Content,
        viewState: ViewState,
        surface: SurfaceType,
        surfaceView: GLSurfaceView,
        private val onTap: (ZoomType) -> Unit = { },
        val onZoom: (ZoomType) -> Unit = { }
) : ControlRenderer(
        dataContent, viewState, surface, ContentType.zoomButtons, Ids.default, surfaceView, Modify(false)) {

    // Null until the plus texture finishes loading; it is created in the load callback in init.
    private var plusButtonDrawer: Drawer? = null
    private var minusButtonDrawer: Drawer? = null
    // Pressed state of each button, set from the hit test in tapStart and cleared in tapEnd; it
    // drives both the opacity and which zoom type is reported.
    private var isPlusTapped = false
    private var isMinusTapped = false
    // With contentSizeX 10 and btnSize.x 2 the x is -(10 - 2) / 2 = -4. The y is half of the
    // content height plus half a button, plus stepH. Both positions are recomputed on every read,
    // so they follow size changes.
    private val minusBtnPos
        get() = Vec3F(
                -((contentSizeX - btnSize.x) / 2), ((contentSizeY + btnSize.y) / 2) + stepH, 0f
        )
    // Shifted one button width plus stepW right of the minus button: with minus x -4, btnSize.x 2
    // and stepW 0.5 the x is -1.5.
    private val plusBtnPos
        get() = Vec3F(
                -((contentSizeX - btnSize.x) / 2) + btnSize.x + stepW,
                ((contentSizeY + btnSize.y) / 2) + stepH,
                0f
        )
    // Repeat timer of the current press; it is disposed before a new one starts, so at most one
    // runs.
    private var disposable: Disposable? = null
    private var compositeDisposable = CompositeDisposable()
    // The press alpha is multiplied by showAnimationAlpha, and assigning it pushes the product to
    // the drawer through onAlphaUpdate.
    private var actionPlusAlpha = 1f
        set(value) {
            field = value
            onAlphaUpdate()
        }
    private var actionMinusAlpha = 1f
        set(value) {
            field = value
            onAlphaUpdate()
        }

    init {
        isTappable = true
        positionAppendZ = 0

        // The drawer is built in the success callback from the alpha and position current at that
        // moment. The load is kept in compositeDisposable so onDestroy can cancel it.
        ResourceManager.getResource(ResourceType.ZOOM_PLUS)?.path.let { assetFile ->
            TextureUtils.load(
                    this,
                    TDAssets(assetFile, surfaceView, context.assets),
                    { texture ->
                        plusButtonDrawer =
                                createDrawer(
                                        ShaderType.IMAGE,
                                        actionPlusAlpha * showAnimationAlpha,
                                        layerZ,
                                        texture,
                                        plusBtnPos,
                                        btnSize,
                                        null,
                                        SurfaceType.plane)
                    },
                    { error(it) }).addTo(compositeDisposable)
        }

        ResourceManager.getResource(ResourceType.ZOOM_MINUS)?.path.let { assetFile ->
            TextureUtils.load(
                    this,
                    TDAssets(assetFile, surfaceView, context.assets),
                    { texture ->
                        minusButtonDrawer =
                                createDrawer(
                                        ShaderType.IMAGE,
                                        actionMinusAlpha * showAnimationAlpha,
                                        layerZ,
                                        texture,
                                        minusBtnPos,
                                        btnSize,
                                        null,
                                        SurfaceType.plane)
                    },
                    { error(it) }).addTo(compositeDisposable)
        }
    }

    // Rebuilds each drawer's state from the shared view state, then sets the button's own position
    // and size on it.
    override fun onViewStateUpdate() {
        plusButtonDrawer?.viewState = viewState.toControlDrawerState().apply {
            position = plusBtnPos
            size = btnSize
        }
        minusButtonDrawer?.viewState = viewState.toControlDrawerState().apply {
            position = minusBtnPos
            size = btnSize
        }
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()
        minusButtonDrawer?.z = layerZ
        plusButtonDrawer?.z = layerZ
    }

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()
        minusButtonDrawer?.alpha = actionMinusAlpha * showAnimationAlpha
        plusButtonDrawer?.alpha = actionPlusAlpha * showAnimationAlpha
    }

    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        super.render(projectionMatrix, cameraViewMatrix, pose)
        // Draws nothing until both textures have loaded, so the buttons never appear one at a
        // time.
        minusButtonDrawer ?: return
        plusButtonDrawer ?: return

        // Fresh copies are passed so a drawer cannot alter the shared projection and view
        // matrices.
        minusButtonDrawer?.render(projM.data.copyOf(), cameraVM.data.copyOf())
        plusButtonDrawer?.render(projM.data.copyOf(), cameraVM.data.copyOf())
    }

    // A touch counts only inside one of the two button rectangles, tested in the x,y plane with z
    // dropped.
    override fun isIntersect(point: Vec2F): Boolean =
            isMinusTapped(point) || isPlusTapped(point)

    private fun isMinusTapped(point: Vec2F): Boolean =
            isIntersect(point, btnSize.toVec2F(), Vec2F(minusBtnPos.x, minusBtnPos.y))

    private fun isPlusTapped(point: Vec2F): Boolean =
            isIntersect(point, btnSize.toVec2F(), Vec2F(plusBtnPos.x, plusBtnPos.y))

    override fun tapStart(position: Vec2F): Boolean {
        // Touches that cannot be mapped into the control's plane are rejected before any state
        // changes.
        val glPosition = position.toIntersect() ?: return false

        isMinusTapped = isMinusTapped(glPosition)
        isPlusTapped = isPlusTapped(glPosition)
        isTapStarted = isMinusTapped || isPlusTapped
        checkOpacity()

        // Keeps zooming while a button is held
        disposable?.dispose()
        // Fires every 50 ms on an io thread, about 20 times a second while held, so onZoom runs
        // off the calling thread. It starts even when neither button was hit, and in that case
        // handleTap does nothing.
        disposable = Observable.interval(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : SimpleObserver<Long>() {
                    override fun onNext(t: Long) {
                        handleTap(onZoom)
                    }
                })
        return isTapStarted
    }

    private fun checkOpacity() {
        // Pressed buttons drop to half opacity; each assignment also triggers onAlphaUpdate.
        actionMinusAlpha = if (isMinusTapped) .5f else 1f
        actionPlusAlpha = if (isPlusTapped) .5f else 1f
    }

    // Minus is checked first, so a point inside both rectangles reports MINUS. With no button
    // pressed the callback is not called.
    fun handleTap(onTap: (ZoomType) -> Unit) {
        if (isMinusTapped) {
            onTap(ZoomType.MINUS)
        } else if (isPlusTapped) {
            onTap(ZoomType.PLUS)
        }
    }

    // Stops the repeat before the flags are reset, then reports one final tap for the button that
    // was pressed; it always returns false.
    override fun tapEnd(position: Vec2F): Boolean {
        disposable?.dispose()
        disposable = null
        handleTap(onTap)
        isMinusTapped = false
        isPlusTapped = false
        checkOpacity()
        return false
    }

    override fun onDestroy() {
        // Disposes texture loads still in flight before the drawers are destroyed.
        compositeDisposable.clear()
        minusButtonDrawer?.destroy()
        plusButtonDrawer?.destroy()
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }
}
