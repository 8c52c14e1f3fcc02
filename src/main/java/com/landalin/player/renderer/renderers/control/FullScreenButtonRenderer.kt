/*
 * A tappable full-screen button drawn beside the content's corner. Its image texture loads
 * asynchronously, and only a successful load creates the drawer. View-state, z and alpha updates
 * are copied onto that drawer, and render draws it after the base content. A tap dims the button
 * while pressed and calls onTap only when both the press and the release hit the button. onDestroy
 * cancels a pending load before it destroys the drawer.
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

class FullScreenButtonRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    surfaceView: GLSurfaceView,
    var onTap: () -> Unit
) : ControlRenderer(
    dataContent,
    viewState,
    surface,
    ContentType.fullScreenButton,
    Ids.default,
    surfaceView,
    Modify(false)
) {

    init {
        // Marks this renderer as tappable.
        isTappable = true
    }


    /**
     * Stays null until the texture load succeeds, so every use is null-safe and nothing of the
     * button draws before then.
     */
    private var offButtonDrawer: Drawer? = null
    // Button sits outside the corner of the content, offset by one step
    private val btnPosition
        get() = Vec3F(
            ((contentSizeX) + btnSize.x) / 2 + stepW,
            ((contentSizeY) + btnSize.y) / 2 + stepH,
            0f
        )

    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs after compositeDisposable is initialised above, which addTo needs. The drawer takes
     * btnPosition and btnSize as they are at load time; later changes arrive through
     * onViewStateUpdate.
     */
    init {
        TextureUtils.load(
            this,
            TDAssets(
                ResourceManager.getResource(ResourceType.FULL_SCREEN_ENABLE)?.path,
                surfaceView,
                context.assets
            ),
            onSuccess = {
                offButtonDrawer = createDrawer(
                    ShaderType.IMAGE,
                    layerAlpha,
                    layerZ,
                    it,
                    btnPosition,
                    btnSize,
                    surface = SurfaceType.plane
                )
            },
            onError = { error(it) }
        )
            .addTo(compositeDisposable)
    }


    override fun onViewStateUpdate() {
        // Replaces the drawer state with the control state, then overrides position and size with
        // the button geometry so it follows any change in content size.
        offButtonDrawer?.viewState = viewState.toControlDrawerState().apply {
            position = btnPosition
            size = btnSize
        }
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()

        offButtonDrawer?.z = layerZ
    }

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()

        offButtonDrawer?.alpha = layerAlpha
    }

    override fun render(
        projectionMatrix: Matrix44F,
        cameraViewMatrix: Matrix44F,
        pose: FloatArray?
    ) {
        super.render(projectionMatrix, cameraViewMatrix, pose)

        // Drawn after the base render, using copies of the base projection and camera arrays.
        offButtonDrawer?.render(projM.data.clone(), cameraVM.data.clone())
    }

    override fun tapStart(position: Vec2F): Boolean {
        // A position with no intersection point ends the tap early and leaves isTapStarted
        // unchanged.
        val intersect = position.toIntersect() ?: return false
        isTapStarted = isIntersect(intersect)
        if (isTapStarted) {
            // Half alpha serves as press feedback until tapEnd restores it.
            actionAlpha = 0.5f
        }
        return isTapStarted
    }

    override fun isIntersect(point: Vec2F): Boolean {
        // Hit test against the button rectangle. For example, content 1×1 and button 0.2 give a
        // centre of (1 + 0.2) / 2 + 0.04 = 0.64 on both axes.
        return isIntersect(point, Vec2F(btnSize.x, btnSize.y), Vec2F(btnPosition.x, btnPosition.y))
    }

    override fun tapEnd(position: Vec2F): Boolean {
        // onTap fires only if the press began on the button and the release is also on it.
        if (isTapStarted) {
            val intersect = position.toIntersect()
            if (intersect != null && isIntersect(intersect)) {
                (onTap)()
            }
        }
        // Reset on every release, so a later tap starts fresh. Always returns false.
        isTapStarted = false
        actionAlpha = 1f
        return false
    }

    override fun onDestroy() {
        // Disposing first stops a late load from creating a drawer after destroy.
        compositeDisposable.clear()
        offButtonDrawer?.destroy()
        super.onDestroy()
    }
}
