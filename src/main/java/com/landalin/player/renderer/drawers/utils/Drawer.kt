/*
 * Base class for GL drawers. It holds a shader, a texture id, the projection and camera matrices,
 * and touch state, and gives subclasses helper methods to use while drawing. render stores both
 * matrices after flipping the camera view, and setMatrix uploads them, so render has to run first.
 * bindTexture draws with the attributes set by bindCoord and bindTex, and disable turns off what
 * those helpers enabled. The touch setters convert input into screen-relative values and raise the
 * isMoved and isScaled flags. Every GLES20 call here needs the GL thread with a current context.
 */
package com.landalin.player.renderer.drawers.utils

import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.utils.Texture
import com.landalin.player.renderer.shaders.EAShader
import com.landalin.player.renderer.shaders.ShaderType
import com.landalin.player.renderer.utils.Point
import com.landalin.player.renderer.utils.TextureUtils
import java.nio.Buffer

abstract class Drawer constructor(
    val type: ShaderType,
    var texture: Texture,
    val context: Context,
    val surfaceView: GLSurfaceView,
    viewState: ViewState,
    var z: Float,
    var alpha: Float
) {

    var id: String? = null

    internal var shader = EAShader(type, context)
    /**
     * Copied once from texture.id, so assigning a new texture later does not change it. destroy
     * frees this id.
     */
    internal var textureId = texture.id
    internal var projM = Matrix44F.empty()
    internal var cameraVM = Matrix44F.empty()
    internal var isMoved = false
    internal var isScaled = false

    // Converts a pixel distance into a distance relative to the screen size
    var touchEventDistance = Point(0f, 0f)
        set(value) {
            // Multiplies by scaledDensity and divides by the screen size on each axis: 20 px with
            // scaledDensity 2 on a 1000 px wide screen gives x = 0.04, which is inside the ±0.1
            // step that Border.move accepts.
            val displayMetrics = context.resources.displayMetrics
            val dxRatio = value.x * displayMetrics.scaledDensity / displayMetrics.widthPixels
            val dyRatio = value.y * displayMetrics.scaledDensity / displayMetrics.heightPixels

            val tempPoint = Point(dxRatio, dyRatio)

            field = tempPoint
            isMoved = true
        }

    var touchEventScale = 0f
        set(value) {
            // Any assigned value, even zero, raises isScaled.
            field = value
            isScaled = true
        }

    abstract val zoom: Border

    /**
     * The constructor's value is stored without running this setter, so onViewStateUpdate first
     * runs on a later assignment.
     */
    var viewState = viewState
        set(value) {
            field = value
            onViewStateUpdate()
        }

    @Throws(CloneNotSupportedException::class)
    open fun render(
        projectionMatrix: FloatArray,
        cameraViewMatrix: FloatArray,
        shift: Float = 0f,
        mask: Mask = Mask(0f, 0f),
        transformMatrix: FloatArray? = null
    ) {
        // Rotates the caller's array in place by 180 degrees about z, so the caller sees the
        // rotated matrix too.
        Matrix.rotateM(cameraViewMatrix, 0, 180f, 0f, 0f, 1f)
        // Until render runs, these keep their initial empty matrices, and setMatrix would upload
        // those.
        projM = Matrix44F(projectionMatrix)
        cameraVM = Matrix44F(cameraViewMatrix)
    }

    abstract fun onViewStateUpdate()

    open fun destroy() {
        TextureUtils.cleanTexture(surfaceView, textureId)
    }

    fun bindTexture(textureId: Int, bufferCapacity: Int, indicesBuffer: Buffer) {
        // IMAGE shaders sample an ordinary 2D texture; every other type uses the external OES
        // target.
        val textureLocation = if (type == ShaderType.IMAGE) GLES20.GL_TEXTURE_2D else GLES11Ext.GL_TEXTURE_EXTERNAL_OES
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureLocation, textureId)
        // Reads bufferCapacity unsigned-short indices, three per triangle, then unbinds so later
        // draws do not sample this texture.
        GLES20.glDrawElements(
            GLES20.GL_TRIANGLES, bufferCapacity,
            GLES20.GL_UNSIGNED_SHORT, indicesBuffer
        )
        GLES20.glBindTexture(textureLocation, 0)
    }

    fun enableBlend() {
        GLES20.glEnable(GLES20.GL_BLEND)
        // LEQUAL lets a layer at the same depth as one already drawn still pass the depth test,
        // and blending mixes colors by source alpha.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
    }

    fun disable() {
        GLES20.glDisable(GLES20.GL_BLEND)
        // Turns off the attribute arrays that bindCoord and bindTex enabled; depth test and
        // culling stay as they are.
        GLES20.glDisableVertexAttribArray(shader.coord)
        GLES20.glDisableVertexAttribArray(shader.texCoord)
    }

    fun enableCullFace() {
        GLES20.glEnable(GLES20.GL_CULL_FACE)
        // Back faces are dropped, so triangle winding decides what is visible.
        GLES20.glCullFace(GLES20.GL_BACK)
    }

    fun disableCullFace() {
        GLES20.glDisable(GLES20.GL_CULL_FACE)
    }

    fun setupMask(
        xLeft: Float = 0f,
        xRight: Float = 0f
    ) {
        // Only IMAGE shaders receive these uniforms. Uniform calls go to the current program, so
        // this shader's program must be in use.
        if (type == ShaderType.IMAGE) {
            GLES20.glUniform1f(shader.xLeft, xLeft)
            GLES20.glUniform1f(shader.xRight, xRight)
        }
    }

    fun setMatrix() {
        GLES20.glUniformMatrix4fv(shader.proj, 1, false, projM.data, 0)
        GLES20.glUniformMatrix4fv(shader.trans, 1, false, cameraVM.data, 0)
    }

    fun bindTex(cubeVertexColorsBuffer: Buffer) {
        // Two floats per texture coordinate, tightly packed.
        GLES20.glVertexAttribPointer(shader.texCoord, 2, GLES20.GL_FLOAT, false, 0, cubeVertexColorsBuffer)
        GLES20.glEnableVertexAttribArray(shader.texCoord)
    }

    fun bindCoord(cubeVerticesBuffer: Buffer) {
        // Three floats per vertex position, tightly packed.
        GLES20.glVertexAttribPointer(shader.coord, 3, GLES20.GL_FLOAT, false, 0, cubeVerticesBuffer)
        GLES20.glEnableVertexAttribArray(shader.coord)
    }
}
