/*
 * Draws left and right arrow buttons on either side of the content and turns a press and release
 * on the same button into an onTap call with a direction. Both arrow textures load asynchronously
 * in the constructor; until both drawers exist, render draws nothing. tapStart records which
 * button was pressed and dims it, and tapEnd fires onTap only when the release lands on that same
 * button, then clears the press state and restores opacity. Position, z and alpha changes reach
 * both drawers through the overridden update hooks.
 */
package com.landalin.player.renderer.renderers.control

import android.opengl.GLSurfaceView
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.enums.Direction
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toControlDrawerState
import com.landalin.common.utils.isIntersect
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.renderers.createDrawer
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.shaders.ShaderType
import com.landalin.player.renderer.utils.TDAssets
import com.landalin.player.renderer.utils.TextureUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SlideShowButtonsRenderer(dataContent: Content,
                               viewState: ViewState,
                               surface: SurfaceType,
                               surfaceView: GLSurfaceView,
                               val onTap: (direction: Direction) -> Unit = {}
) : ControlRenderer(
        dataContent,
        viewState,
        surface,
        ContentType.slideShowButtons,
        Ids.default,
        surfaceView,
        Modify(false)
) {
    // Press flags set in tapStart from the hit test and reset in tapEnd; tapEnd compares them with
    // the release position.
    private var isLeftTapStarted = false
    private var isRightTapStarted = false

    // These stay null until their texture loads, so every use is null-safe.
    private var leftButtonDrawer: Drawer? = null
    private var rightButtonDrawer: Drawer? = null

    // Holds both texture-load subscriptions so that onDestroy can dispose of them.
    private var compositeDisposable = CompositeDisposable()

    // Press dimming per button: 1 normally, 0.5 while pressed; onAlphaUpdate multiplies it by
    // showAnimationAlpha.
    private var actionRightAlpha = 1f
    private var actionLeftAlpha = 1f

    init {
        isTappable = true
        positionAppendZ = 1

        val leftPath = ResourceManager.getResource(ResourceType.ARROW_LEFT)?.path
        // The drawer is built with the position and size computed when the load succeeds; later
        // changes arrive through onViewStateUpdate.
        TextureUtils.load(
                this,
                TDAssets(leftPath, surfaceView, context.assets),
                onSuccess = {
                    leftButtonDrawer = createDrawer(
                            shaderType = ShaderType.IMAGE,
                            layerAlpha = actionLeftAlpha * layerAlpha,
                            layerZ = layerZ,
                            texture = it,
                            position = leftBtnPos,
                            size = btnSize,
                            surface = SurfaceType.plane
                    )
                },
                onError = {
                    error(it)
                }
        ).addTo(compositeDisposable)

        val rightPath = ResourceManager.getResource(ResourceType.ARROW_RIGHT)?.path
        TextureUtils.load(
                this,
                TDAssets(rightPath, surfaceView, context.assets),
                onSuccess = {
                    rightButtonDrawer = createDrawer(
                            shaderType = ShaderType.IMAGE,
                            layerAlpha = actionRightAlpha * layerAlpha,
                            layerZ = layerZ,
                            texture = it,
                            position = rightBtnPos,
                            size = btnSize,
                            surface = SurfaceType.plane
                    )
                },
                onError = {
                    error(it)
                }
        ).addTo(compositeDisposable)
    }

    override fun onDestroy() {
        leftButtonDrawer?.destroy()
        rightButtonDrawer?.destroy()
        // Disposes of the load subscriptions held for both textures.
        compositeDisposable.clear()

        super.onDestroy()
    }

    // Works out to -contentSizeX/2 - btnSize.x/2 - stepW; for example, contentSizeX 2, btnSize.x
    // 0.4 and stepW 0.1 give -(2.4)/2 - 0.1 = -1.3.
    private val leftBtnPos: Vec3F
        get() = Vec3F(-(contentSizeX + btnSize.x) / 2 - stepW, 0f, 0f)

    // Mirror of leftBtnPos; the same numbers give +1.3.
    private val rightBtnPos: Vec3F
        get() = Vec3F((contentSizeX + btnSize.x) / 2 + stepW, 0f, 0f)

    // Calls onAlphaUpdate so the drawer alpha changes at once, not on the next alpha change from
    // the base class.
    private fun setActionRightAlpha(value: Float) {
        actionRightAlpha = value
        onAlphaUpdate()
    }

    private fun setActionLeftAlpha(value: Float) {
        actionLeftAlpha = value
        onAlphaUpdate()
    }

    override fun onViewStateUpdate() {
        // Each drawer gets its own state from toControlDrawerState, with position and size
        // overridden so the buttons stay beside the content when it changes.
        leftButtonDrawer?.viewState = viewState.toControlDrawerState().apply {
            position = leftBtnPos
            size = btnSize
        }

        rightButtonDrawer?.viewState = viewState.toControlDrawerState().apply {
            position = rightBtnPos
            size = btnSize
        }
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()

        leftButtonDrawer?.z = layerZ
        rightButtonDrawer?.z = layerZ
    }

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()

        // Combines press dimming with the show animation; for example, 0.5 pressed times 0.8
        // animation gives 0.4.
        leftButtonDrawer?.alpha = actionLeftAlpha * showAnimationAlpha
        rightButtonDrawer?.alpha = actionRightAlpha * showAnimationAlpha
    }

    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        // Both textures must be loaded before anything is drawn, so one arrow never appears alone;
        // super.render is skipped as well.
        if (leftButtonDrawer == null) return
        if (rightButtonDrawer == null) return

        super.render(projectionMatrix, cameraViewMatrix, pose)

        // Each drawer receives its own copies of the projM and cameraVM arrays.
        leftButtonDrawer?.render(projM.data.copyOf(), cameraVM.data.copyOf())
        rightButtonDrawer?.render(projM.data.copyOf(), cameraVM.data.copyOf())
    }

    // The hit test uses the button size and only the x and y of its position; z is ignored.
    private fun isOnLeftButton(point: Vec2F): Boolean {
        return isIntersect(point,
                Vec2F(btnSize.x, btnSize.y),
                Vec2F(leftBtnPos.x, leftBtnPos.y)
        )
    }

    private fun isOnRightButton(point: Vec2F): Boolean {
        return isIntersect(point,
                Vec2F(btnSize.x, btnSize.y),
                Vec2F(rightBtnPos.x, rightBtnPos.y)
        )
    }

    override fun tapStart(position: Vec2F): Boolean {
        // A null result from toIntersect means no usable point, so the tap is refused and the
        // press flags are left untouched.
        position.toIntersect()?.also {
            isTapStarted = true

            isLeftTapStarted = isOnLeftButton(it)
            isRightTapStarted = isOnRightButton(it)

            checkOpacity()

            // isTapStarted is set even when neither button is hit, but the method returns true
            // only for a hit on a button.
            return isLeftTapStarted || isRightTapStarted
        } ?: return false
    }

    // Dims a button while it is pressed.
    private fun checkOpacity() {
        setActionLeftAlpha(if (isLeftTapStarted) 0.5f else 1.0f)
        setActionRightAlpha(if (isRightTapStarted) 0.5f else 1.0f)
    }

    override fun tapEnd(position: Vec2F): Boolean {
        position.toIntersect()?.also {
            val isLeftEndTapped = isOnLeftButton(it)
            val isRightEndTapped = isOnRightButton(it)

            // When toIntersect gives a point, a started press is matched against the release here.
            if (isTapStarted) {
                // onTap fires only when the press and the release are on the same button; pressing
                // left and releasing on right makes both arguments false.
                change(
                        isLeftTapStarted && isLeftEndTapped,
                        isRightTapStarted && isRightEndTapped
                )
                isTapStarted = false
                isLeftTapStarted = false
                isRightTapStarted = false

                checkOpacity()
            }

            // tapEnd reports false in every path.
            return false
        } ?: run {
            // With no intersection point, the press is cancelled without firing onTap and both
            // buttons return to full opacity.
            isTapStarted = false
            isLeftTapStarted = false
            isRightTapStarted = false

            checkOpacity()
            return false
        }
    }

    // True when the point lies on either arrow.
    override fun isIntersect(point: Vec2F): Boolean {
        val isLeftTapped = isOnLeftButton(point)
        val isRightTapped = isOnRightButton(point)

        return isLeftTapped || isRightTapped
    }

    private fun change(isLeftTapped: Boolean, isRightTapped: Boolean) {
        // If both flags are true, left takes precedence and only TO_LEFT is sent.
        if (isLeftTapped) {
            onTap(Direction.TO_LEFT)
        } else if (isRightTapped) {
            onTap(Direction.TO_RIGHT)
        }
    }
}
