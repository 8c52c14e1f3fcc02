/*
 * TextureData whose path argument is the color string, also kept as color.
 */
package com.landalin.player.renderer.utils

import android.opengl.GLSurfaceView

class TDColor(val color: String?, surfaceView: GLSurfaceView) : TextureData(color, surfaceView)
