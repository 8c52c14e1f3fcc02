/*
 * TextureData built from a path and surface view, also holding a Bitmap.
 */
package com.landalin.player.renderer.utils

import android.graphics.Bitmap
import android.opengl.GLSurfaceView

class TDBitmap(path: String?, surfaceView: GLSurfaceView, val bitmap: Bitmap) : TextureData(path, surfaceView)
