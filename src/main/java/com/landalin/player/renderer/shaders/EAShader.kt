/*
 * Builds a GLES 2.0 program from the shared vertex shader and a fragment shader chosen by
 * ShaderType, then exposes the attribute and uniform locations that drawing code binds to. All the
 * work happens in the constructor, which needs a current GL context on its thread and leaves the
 * new program in use.
 */
package com.landalin.player.renderer.shaders

import android.content.Context
import android.opengl.GLES20
import com.landalin.common.utils.readTextFromRaw
import com.landalin.player.R

class EAShader(type: ShaderType, context: Context) {
    val id: Int

    // Attributes.
    val coord: Int
    val texCoord: Int

    // Matrix
    val trans: Int
    val proj: Int

    val alpha: Int


    // Uniforms for the image shader.
    var xLeft: Int = 0
    var xRight: Int = 0

    init {
        this.id = GLES20.glCreateProgram()

        val vShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(vShader, context.readTextFromRaw(R.raw.vertex_shader))
        GLES20.glCompileShader(vShader)

        val fShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)

        // VIDEO has no branch of its own and takes the else fallback.
        when (type) {

            ShaderType.GREEN_CHROMAKEY -> {
                GLES20.glShaderSource(
                        fShader,
                        context.readTextFromRaw(R.raw.fragment_green_chromakey_video_shader
                        )
                )
            }

            ShaderType.BLUE_CHROMAKEY -> {
                GLES20.glShaderSource(
                        fShader,
                        context.readTextFromRaw(R.raw.fragment_blue_chromakey_video_shader
                        )
                )
            }

            ShaderType.IMAGE -> {
                GLES20.glShaderSource(
                        fShader,
                        context.readTextFromRaw(R.raw.fragment_image_shader)
                )
            }

            else -> {
                GLES20.glShaderSource(
                        fShader,
                        context.readTextFromRaw(R.raw.fragment_video_shader)
                )
            }
        }
        GLES20.glCompileShader(fShader)

        GLES20.glAttachShader(id, vShader)
        GLES20.glAttachShader(id, fShader)
        GLES20.glLinkProgram(id)
        // The shaders are detached and deleted right after linking; the linked program keeps its
        // compiled code.
        GLES20.glDetachShader(id, vShader)
        GLES20.glDetachShader(id, fShader)
        GLES20.glDeleteShader(vShader)
        GLES20.glDeleteShader(fShader)
        GLES20.glUseProgram(id)

        // These lookups return -1 for any name the linked program does not have or does not use.
        coord = GLES20.glGetAttribLocation(id, "coord")
        texCoord = GLES20.glGetAttribLocation(id, "texcoord")

        trans = GLES20.glGetUniformLocation(id, "trans")
        proj = GLES20.glGetUniformLocation(id, "proj")

        alpha = GLES20.glGetUniformLocation(id, "alpha")

        // xLeft and xRight keep their initial 0 for every type except IMAGE.
        if (type == ShaderType.IMAGE) {
            xLeft = GLES20.glGetUniformLocation(id, "xLeft")
            xRight = GLES20.glGetUniformLocation(id, "xRight")
        }
    }
}
