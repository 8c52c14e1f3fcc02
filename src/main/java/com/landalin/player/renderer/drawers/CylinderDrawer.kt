/*
 * Draws a textured band or cone-like shape as one renderer layer, taking its geometry and texture
 * coordinates from a CylinderModel built from the view state. On each frame, render scales the
 * camera view by the layer depth and lets the base Drawer prepare. It then applies any pending
 * pinch or drag to the model's border and binds vertices, texture coordinates (optionally
 * transformed), alpha and mask before the indexed draw.
 */
package com.landalin.player.renderer.drawers

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.utils.Texture
import com.landalin.player.renderer.drawers.utils.CylinderModel
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.drawers.utils.Mask
import com.landalin.player.renderer.drawers.utils.move
import com.landalin.player.renderer.drawers.utils.scale
import com.landalin.player.renderer.shaders.ShaderType

internal class CylinderDrawer(
        type: ShaderType,
        texture: Texture,
        context: Context,
        surfaceView: GLSurfaceView,
        viewState: ViewState,
        alpha: Float,
        z: Float
) : Drawer(
        type,
        texture,
        context,
        surfaceView,
        viewState,
        z,
        alpha
) {

    /**
     * Holds the Border taken from viewState.zoomBorder; zoom exposes it and refreshImage edits it.
     */
    private var model = CylinderModel(
            viewState.topRadius,
            viewState.bottomRadius,
            viewState.size.z,
            viewState.zoomBorder,
            viewState.textureLength
    )

    /**
     * Rebuilds the whole mesh, because radii, height and texture length decide the sector count
     * and every vertex.
     */
    override fun onViewStateUpdate() {
        model = model.run {
            CylinderModel(
                    viewState.topRadius,
                    viewState.bottomRadius,
                    viewState.size.z,
                    viewState.zoomBorder,
                    viewState.textureLength
            )
        }
    }

    override fun render(
            projectionMatrix: FloatArray,
            cameraViewMatrix: FloatArray,
            shift: Float,
            mask: Mask,
            transformMatrix: FloatArray?
    ) {
        // Scales the caller's view matrix in place by z + 1 on x and y before super.render sees
        // it, so deeper layers draw larger; for example, z = 0.5 gives a 1.5x scale.
        Matrix.scaleM(cameraViewMatrix, 0, z + 1, z + 1, 1.0f)
        super.render(projectionMatrix, cameraViewMatrix, shift, mask, transformMatrix)

        // Gestures are applied before any buffer is bound, so this frame already shows the new
        // border.
        refreshImage()
        enableBlend()
        enableCullFace()

        GLES20.glUseProgram(shader.id)

        bindCoord(model.vertices)
        // Must come before bindTex, because it swaps the model's texture-coordinate buffer for a
        // transformed copy; binding first would draw the untransformed coordinates.
        transformMatrix?.let {
            model.updateVideoDimensions(it)
        }
        bindTex(model.texCoords)

        // Final opacity is the drawer alpha times the view state's fade-in value, for example 0.8
        // x 0.5 = 0.4.
        GLES20.glUniform1f(shader.alpha, alpha * viewState.alphaIn)
        setupMask(mask.xRight, mask.xLeft)

        setMatrix()

        bindTexture(textureId, model.numObjectIndex, model.indices)

        disableCullFace()
        disable()
    }

    override val zoom: Border get() = model.border

    /**
     * Applies scale, then move, to the border and clears each flag so a gesture is used once;
     * refresh() then rebuilds the texture coordinates, and with no pending gesture nothing is
     * recomputed.
     */
    private fun refreshImage() {
        when {
            isScaled || isMoved -> {
                if (isScaled) {
                    model.border.scale(touchEventScale)
                    isScaled = false
                }
                if (isMoved) {
                    model.border.move(touchEventDistance)
                    isMoved = false
                }
                model.refresh()
            }
        }
    }
}
