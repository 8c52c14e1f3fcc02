/*
 * Renders the preview surface. Each frame clears to transparent, draws the background through a
 * fixed camera, and then lets the player draw the target data with depth testing on. GLSurfaceView
 * calls onSurfaceCreated and onSurfaceChanged before frames; these create the BackgroundDrawer and
 * the projection that each frame uses.
 */
package com.landalin.player.renderer.renderers.content

import android.content.Context
import android.content.res.Resources
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.landalin.common.models.engine.TargetsData
import com.landalin.player.Player
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class PreviewGlRenderer(
    var data: TargetsData?,
    var context: Context,
    var resources: Resources?,
    var player: Player
) : GLSurfaceView.Renderer {

    private val mvpMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)
    private var backgroundDrawer: BackgroundDrawer? = null

    /**
     * Null until the first onSurfaceChanged; while null, the per-frame viewport reset is skipped.
     */
    private var height: Int? = null
    private var width: Int? = null

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        backgroundDrawer = BackgroundDrawer(context)
    }

    override fun onDrawFrame(gl: GL10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // The camera sits 2 units in front of the origin, looking at it with Y up.
        Matrix.setLookAtM(
            modelMatrix, 0,
            0.0f, 0.0f, 2.0f,
            0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f
        )
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0)
        // Half turns about X and then Y together equal a half turn about Z.
        Matrix.rotateM(mvpMatrix, 0, 180.0f, 1.0f, 0.0f, 0.0f)
        Matrix.rotateM(mvpMatrix, 0, 180.0f, 0.0f, 1.0f, 0.0f)
        backgroundDrawer?.draw(mvpMatrix)
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
        // Viewport and scissor are restored to the full surface before the player draws.
        width?.also { w -> height?.also { h -> GLES20.glViewport(0, 0, w, h) } }
        width?.also { w -> height?.also { h -> GLES20.glScissor(0, 0, w, h) } }

        data?.also {
            // Nothing is drawn over the background while data is null.
            player.draw(it, true)
        }

        GLES20.glDisable(GLES20.GL_DEPTH_TEST)

    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        this.width = width
        this.height = height
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glScissor(0, 0, width, height)


        val ratio: Float
        val left: Float
        val right: Float
        val bottom: Float
        val top: Float
        val far = 100f
        val near: Float

        when {
            // Left is positive and right negative, which mirrors X. For 1920 × 1080 the ratio is
            // about 1.78, so X spans ±1.78 with near 5.5; a portrait 1080 × 1920 spans ±1.78 in Y
            // with near 3.5.
            width > height -> {
                ratio = width / height.toFloat()
                left = 1f * ratio
                right = -1f * ratio
                bottom = -1f
                top = 1f
                near = 5.5f
            }
            else -> {
                ratio = height / width.toFloat()
                left = 1f
                right = -1f
                bottom = -1f * ratio
                top = 1f * ratio
                near = 3.5f
            }
        }
        Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far)
    }
}
