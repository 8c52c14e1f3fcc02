package com.landalin.player.renderer.renderers.content

import kotlin.math.abs

/**
 * For example, -2.5f gives 2.5f.
 */
private fun Float.toAbs(): Float = abs(this)
