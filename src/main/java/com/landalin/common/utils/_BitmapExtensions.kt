/*
 * Bitmap helpers: rotating by an angle and testing whether most pixels are dark.
 */
package com.landalin.common.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix

/**
 * Поворот картинки на указанное кол-во градусов.
 *
 * @param angle Угол поворота в градусах
 */
fun Bitmap.rotate(angle: Float): Bitmap {
    val transMatrix = Matrix()
    transMatrix.postRotate(angle)

    // filter = true smooths the rotated pixels.
    return Bitmap.createBitmap(this, 0, 0, width, height, transMatrix, true)
}


fun Bitmap.isDark(): Boolean {
    var darkPixels = 0
    // A pixel is dark when its weighted brightness is below 100 of 255; at least 75% of pixels
    // must be dark, e.g. 7500 for 100×100.
    val threshold = width.toFloat() * height.toFloat() * 0.75f
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    for (pixel in pixels) {
        val brightness = 0.0 + 0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)
        if (brightness < 100) {
            darkPixels++
        }
    }
    return darkPixels >= threshold
}
