package com.landalin.recognition.utils

import android.opengl.GLES20
import android.util.Log

object GLUtils {
    private const val TAG = "GLUtils"

    /**
     * Compiles both shaders and links them into a program. Needs a current GL context. Returns 0
     * when a shader doesn't compile or the program doesn't link.
     */
    @JvmStatic
    fun createProgramFromShaderSrc(vertexShaderSrc: String, fragmentShaderSrc: String): Int {
        val vShader = compile(GLES20.GL_VERTEX_SHADER, vertexShaderSrc)
        val fShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSrc)
        if (vShader == 0 || fShader == 0) return 0

        val program = GLES20.glCreateProgram()
        if (program == 0) return 0
        GLES20.glAttachShader(program, vShader)
        GLES20.glAttachShader(program, fShader)
        GLES20.glLinkProgram(program)

        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            return 0
        }
        return program
    }

    private fun compile(type: Int, src: String): Int {
        val shader = GLES20.glCreateShader(type)
        if (shader == 0) return 0
        GLES20.glShaderSource(shader, src)
        GLES20.glCompileShader(shader)

        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }
}
