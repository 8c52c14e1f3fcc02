/*
 * TextureData from a path and surface view; declares nothing of its own.
 */
package com.landalin.player.renderer.utils

import android.opengl.GLSurfaceView

class TDNetwork(path: String?, surfaceView: GLSurfaceView) : TextureData(path, surfaceView)
