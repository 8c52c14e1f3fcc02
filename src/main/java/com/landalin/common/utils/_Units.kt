package com.landalin.common.utils

/**
 * Plain-call forms of the Int conversions in _ViewExtensions (a separate file, as both compile to
 * the same JVM signature).
 */
fun dpToPx(dp: Int): Int = dp.dpToPx()

fun Int.pxToDp(): Float = toFloat().pxToDp()
