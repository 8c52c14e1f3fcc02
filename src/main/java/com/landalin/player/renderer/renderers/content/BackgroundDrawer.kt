package com.landalin.player.renderer.renderers.content

import android.content.Context
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws the preview's backdrop: a plain quad behind the marker, a light grey in the middle fading
 * to a darker grey at the edges. Needs a current GL context.
 */
class BackgroundDrawer(context: Context) {

    private val program: Int
    private val coord: Int
    private val mvp: Int
    private val vertices: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * Float.SIZE_BYTES)
        .order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(QUAD).position(0) }

    init {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX))
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT))
        GLES20.glLinkProgram(program)
        coord = GLES20.glGetAttribLocation(program, "coord")
        mvp = GLES20.glGetUniformLocation(program, "mvp")
    }

    private fun compile(type: Int, source: String): Int =
        GLES20.glCreateShader(type).also {
            GLES20.glShaderSource(it, source)
            GLES20.glCompileShader(it)
        }

    fun draw(mvpMatrix: FloatArray) {
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(mvp, 1, false, mvpMatrix, 0)
        GLES20.glVertexAttribPointer(coord, 3, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(coord)
    }

    private companion object {
        val QUAD = floatArrayOf(-4f, -4f, -1f, 4f, -4f, -1f, -4f, 4f, -1f, 4f, 4f, -1f)
        const val VERTEX = "attribute vec4 coord; uniform mat4 mvp; varying vec2 pos;" +
            "void main() { pos = coord.xy; gl_Position = mvp * coord; }"
        const val FRAGMENT = "precision mediump float; varying vec2 pos;" +
            "void main() { float d = clamp(length(pos) / 4.0, 0.0, 1.0);" +
            " gl_FragColor = vec4(vec3(0.85 - 0.45 * d), 1.0); }"
    }
}
