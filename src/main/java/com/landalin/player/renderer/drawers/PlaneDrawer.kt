/*
 * Draws one textured rectangle as a renderer layer, showing the part of the texture selected by a
 * Border that pinch and drag gestures change. Texture coordinates are rebuilt from the border at
 * construction, on view-state updates and at the start of every render. Only after that rebuild
 * are they passed through the transform matrix, so the transform never compounds across frames.
 * Vertex positions are recomputed each frame from position, size, horizontal shift and depth, and
 * drawn as two triangles with blending and face culling on.
 */
package com.landalin.player.renderer.drawers

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.utils.Texture
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.drawers.utils.Mask
import com.landalin.player.renderer.drawers.utils.fillBuffer
import com.landalin.player.renderer.drawers.utils.move
import com.landalin.player.renderer.drawers.utils.scale
import com.landalin.player.renderer.shaders.ShaderType

internal class PlaneDrawer(
        type: ShaderType,
        texture: Texture,
        context: Context,
        surfaceView: GLSurfaceView,
        viewState: ViewState,
        alpha: Float = 1f,
        z: Float = 0f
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
     * Two triangles over the four corners; with the corner order from getVertices both wind
     * counter-clockwise in x-y, which matters while face culling is enabled.
     */
    private val quadIndicesArray: ShortArray = shortArrayOf(0, 1, 2, 2, 3, 0)
    /**
     * Must equal the length of quadIndicesArray.
     */
    private var NUM_QUAD_INDEX = 6
    /**
     * Starts as the view state's zoomBorder; gestures edit it and zoom exposes it.
     */
    private var changingBorders: Border = this.viewState.zoomBorder

    /**
     * Full-texture default that the init block overwrites at once from the border; init must stay
     * below this declaration, or this default would be assigned last.
     */
    private var quadTexCordsArray = floatArrayOf(
            0f, 0f,
            1f, 0f,
            1f, 1f,
            0f, 1f
    )

    /**
     * Picks up the new zoomBorder and rebuilds the texture coordinates so the next frame shows it.
     */
    override fun onViewStateUpdate() {
        changingBorders = viewState.zoomBorder
        setImageBorder()
    }

    override val zoom: Border get() = changingBorders

    init {
        setImageBorder()
    }

    override fun render(
            projectionMatrix: FloatArray,
            cameraViewMatrix: FloatArray,
            shift: Float,
            mask: Mask,
            transformMatrix: FloatArray?
    ) {
        super.render(projectionMatrix, cameraViewMatrix, shift, mask, transformMatrix)

        checkAction()
        enableBlend()
        enableCullFace()

        GLES20.glUseProgram(shader.id)

        // Rebuilt and uploaded every frame, since shift arrives as a per-frame argument.
        bindCoord(fillBuffer(getVertices(viewState.position, shift, viewState.size, z)))

        // checkAction has just reset quadTexCordsArray from the border, so the transform runs on
        // untransformed coordinates each frame.
        transformMatrix?.let {
            quadTexCordsArray = updateVideoDimensions(transformMatrix, quadTexCordsArray)
        }

        bindTex(fillBuffer(quadTexCordsArray))

        GLES20.glUniform1f(shader.alpha, alpha * viewState.alphaIn)
        setupMask(mask.xLeft, mask.xRight)
        setMatrix()

        bindTexture(textureId, NUM_QUAD_INDEX, fillBuffer(quadIndicesArray))

        disableCullFace()
        disable()
    }

    /**
     * Transforms each of the four (u, v) pairs into a new array and leaves the input unchanged;
     * only the first eight values are read, matching the quad built by setImageBorder.
     */
    private fun updateVideoDimensions(correctMatrix: FloatArray, quadTexCordsArray: FloatArray): FloatArray {
        val cloneArray = correctMatrix.clone()
        val tempArray = FloatArray(quadTexCordsArray.size)

        uvMultMat4f(quadTexCordsArray[0], quadTexCordsArray[1], cloneArray)
                .let {
                    tempArray[0] = it[0]
                    tempArray[1] = it[1]
                }

        uvMultMat4f(quadTexCordsArray[2], quadTexCordsArray[3], cloneArray)
                .let {
                    tempArray[2] = it[0]
                    tempArray[3] = it[1]
                }

        uvMultMat4f(quadTexCordsArray[4], quadTexCordsArray[5], cloneArray)
                .let {
                    tempArray[4] = it[0]
                    tempArray[5] = it[1]
                }

        uvMultMat4f(quadTexCordsArray[6], quadTexCordsArray[7], cloneArray)
                .let {
                    tempArray[6] = it[0]
                    tempArray[7] = it[1]
                }

        return tempArray
    }

    /**
     * Applies the 2D affine part of a column-major 4x4 matrix: u' = m0*u + m4*v + m12, v' = m1*u +
     * m5*v + m13. For a vertical flip (m0 = 1, m5 = -1, m13 = 1, others 0), (1, 0) becomes (1, 1).
     */
    internal fun uvMultMat4f(u: Float, v: Float, pMat: FloatArray) = floatArrayOf(
            pMat[0] * u + pMat[4] * v + pMat[12],
            pMat[1] * u + pMat[5] * v + pMat[13]
    )

    private fun checkAction() {
        refreshImage()
    }

    /**
     * Each pending gesture is applied once and its flag cleared; setImageBorder runs even without
     * a gesture, so the coordinates are rebuilt from the border every frame.
     */
    private fun refreshImage() {
        when {
            isScaled || isMoved -> {
                if (isScaled) {
                    changingBorders.scale(touchEventScale)
                    isScaled = false
                }
                if (isMoved) {
                    changingBorders.move(touchEventDistance)
                    isMoved = false
                }
            }
        }

        setImageBorder()
    }

    /**
     * Corners in the order (minX,minY), (maxX,minY), (maxX,maxY), (minX,maxY); for example, x =
     * 0.25, width = 0.5, y = 0, height = 1 gives u from 0.25 to 0.75 and v from 0 to 1.
     */
    private fun setImageBorder() {
        val maxX = changingBorders.width + changingBorders.x
        val minX = changingBorders.x
        val maxY = changingBorders.height + changingBorders.y
        val minY = changingBorders.y

        quadTexCordsArray = floatArrayOf(
                minX, minY,
                maxX, minY,
                maxX, maxY,
                minX, maxY
        )
    }

    /**
     * Centres a rectangle of the given size on the negated position, treating null as the origin,
     * and slides it sideways by shift half-widths; for example, size.x = 2 and shift = 0.5 give
     * xLeft = -0.5 and xRight = 1.5.
     */
    private fun getVertices(position: Vec3F?, shift: Float, size: Vec3F, z: Float): FloatArray {

        val relPosX = position?.let { -it.x } ?: 0f
        val relPosY = position?.let { -it.y } ?: 0f

        val halfSizeX = size.x * 0.5f
        val halfSizeY = size.y * 0.5f

        val xRight = halfSizeX + shift * halfSizeX + relPosX
        val xLeft = -halfSizeX + shift * halfSizeX + relPosX
        val yUp = halfSizeY + relPosY
        val yDown = -halfSizeY + relPosY

        val quadVerticesArray: FloatArray = kotlin.run {
            // Corner order is top-right, top-left, bottom-left, bottom-right; vertex k takes
            // texture pair k, so the top-right corner gets (minX, minY).
            floatArrayOf(xRight, yUp, z, xLeft, yUp, z, xLeft, yDown, z, xRight, yDown, z)
        }

        return quadVerticesArray
    }

}
