/*
 * Describes text to render into a texture: the string, font size, color, bitmap size, centering,
 * and a callback that receives the finished bitmap.
 */
package com.landalin.player.renderer.utils

import android.graphics.Bitmap
import android.opengl.GLSurfaceView

class TDText(
    val textPath: String,
    val fontSize: Float,
    val textColor: String,
    val width: Float,
    val height: Float,
    val isCentered: Boolean,
    surfaceView: GLSurfaceView,
    val isFromNetwork: Boolean = false,
    val onBitmapCreated: (Bitmap) -> Unit = {},
) : TextureData(textPath, surfaceView) {
    // Set after construction; the generator draws this, not textPath.
    var text: String = ""
}
