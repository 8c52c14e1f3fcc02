package com.landalin.player.renderer.renderers

import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.utils.Texture
import com.landalin.player.renderer.drawers.CylinderDrawer
import com.landalin.player.renderer.drawers.PlaneDrawer
import com.landalin.player.renderer.drawers.utils.Drawer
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
    // Builds a new ViewState rather than changing viewState. Position defaults to the origin, not
    // the current position. A null border falls back to Border.DEFAULT, and a given border is
    // copied.
    return with(viewState.let {
        ViewState(
            id = it.id,
            isVisible = it.isVisible,
            position = position,
            rotation = it.rotation,
            size = size,
            textureLength = it.textureLength,
            topRadius = it.topRadius,
            zoomBorder = (borders?.copy() ?: Border.DEFAULT),
            alphaIn = it.alphaIn
        )
    }) {
        // This when has no else branch, so each new SurfaceType value needs its own branch here.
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
