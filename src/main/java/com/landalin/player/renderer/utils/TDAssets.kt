/*
 * TextureData built from a path and surface view, also keeping an AssetManager.
 */
package com.landalin.player.renderer.utils

import android.content.res.AssetManager
import android.opengl.GLSurfaceView

class TDAssets(path: String?, surfaceView: GLSurfaceView, val manager: AssetManager) : TextureData(path, surfaceView)
