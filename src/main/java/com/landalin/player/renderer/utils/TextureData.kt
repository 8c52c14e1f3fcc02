/*
 * Sealed base for texture sources, carrying an optional path and a GLSurfaceView.
 */
package com.landalin.player.renderer.utils

import android.opengl.GLSurfaceView

sealed class TextureData(val path: String?, val surfaceView: GLSurfaceView)
