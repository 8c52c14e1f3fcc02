package com.landalin.player.renderer.utils

/**
 * A 2D distance or position, e.g. a touch move in pixels or as a share of the screen.
 */
data class Point(val x: Float, val y: Float)
