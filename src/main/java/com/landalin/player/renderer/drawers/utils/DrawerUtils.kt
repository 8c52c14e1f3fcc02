/*
 * Pans and zooms a Border rectangle in screen-relative units, and builds data for GL buffers. Both
 * move and scale finish by clamping x and y so that x + width and y + height stay at or below 1.
 * The fillBuffer overloads copy arrays into direct little-endian buffers and rewind them to
 * position zero, ready for GL attribute and index pointers.
 */
package com.landalin.player.renderer.drawers.utils

import android.opengl.GLES20
import com.landalin.common.models.scripts.Border
import com.landalin.player.renderer.utils.Point
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

const val LAYER_DIST = 0.0002f
const val MIN_SCALE = 0.5f

fun Border.move(deltaDistance: Point) {
    val dx = deltaDistance.x
    val dy = deltaDistance.y

    // Ignore jumps that are too large
    if (dx > 0.1f || dx < -0.1f || dy > 0.1f || dy < -0.1f) return
    val newWidth = width
    var newHeight = height
    var newX = x
    var newY = y

    // The step is scaled by the current width: width 0.5, x 0.4 and dx 0.05 give 0.425, while from
    // x 0.5 the result 0.525 is clamped back to 0.5.
    newX += dx * newWidth
    if (newX < 0f) newX = 0f
    else if (newX + newWidth > 1f) newX = 1 - newWidth

    // Y moves opposite to dy.
    newY -= dy * newHeight
    if (newY < 0f) newY = 0f
    else if (newY + newHeight > 1f) newY = 1 - newHeight

    width = newWidth
    height = newHeight
    x = newX
    y = newY
}

fun Border.scale(deltaScale: Float) {
    var newHeight = height
    var newX = x
    var newY = y

    val ratio = width / height

    // For a positive height this holds only when deltaScale is below 1. Height then grows by that
    // fraction (0.8 with 0.1 becomes 0.88), and width follows the saved ratio.
    if (newHeight > deltaScale * newHeight) {
        newHeight += deltaScale * newHeight
    }
    var newWidth = newHeight * ratio
    if (newHeight < MIN_SCALE) {
        newWidth = ratio * MIN_SCALE
        newHeight = MIN_SCALE
    }

    if (newHeight < MIN_SCALE) {
        newWidth = MIN_SCALE
        newHeight = ratio * MIN_SCALE
    } else {
        newWidth = newWidth
        newHeight = newHeight
    }

    if (newHeight > deltaScale * newHeight) {
        // Shifts the origin back by half the growth to keep the center: y 0.1 with height going
        // from 0.8 to 0.88 becomes 0.06.
        newY -= (newHeight - height) / 2
    }

    if (newWidth > deltaScale * newWidth) {
        newX -= (newWidth - width) / 2
    }

    // Caps the size at the full square while keeping the ratio.
    if (newHeight > 1) {
        newHeight = 1f
        newWidth = ratio * newHeight
    }
    if (newWidth > 1f) {
        newWidth = 1f
        newHeight = newWidth / ratio
    }

    if (newX < 0f) newX = 0f
    else if (newX + newWidth > 1f) newX = 1 - newWidth

    if (newY < 0f) newY = 0f
    else if (newY + newHeight > 1f) newY = 1 - newHeight

    width = newWidth
    height = newHeight
    x = newX
    y = newY
}

fun generateOneBuffer(): Int {
    val buffer = IntArray(1)
    GLES20.glGenBuffers(1, buffer, 0)
    return buffer[0]
}

fun fillBuffer(array: FloatArray): Buffer =
    ByteBuffer.allocateDirect(array.size * Float.SIZE_BYTES)
        .order(ByteOrder.LITTLE_ENDIAN).apply {
            for (i in array) {
                putFloat(i)
            }
        }.rewind()

fun fillBuffer(array: ShortArray): Buffer =
    ByteBuffer.allocateDirect(array.size * Short.SIZE_BYTES)
        .order(ByteOrder.LITTLE_ENDIAN).apply {
            for (i in array) {
                putShort(i)
            }
        }.rewind()
