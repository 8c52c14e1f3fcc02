package com.landalin.common.intefaces

/**
 * Receives a camera frame as luminance bytes of size w * h.
 */
interface OnBitmapRequest {
    fun foundBitmap(bitmap: ByteArray, w: Int, h: Int, needInvert: Boolean)
}
