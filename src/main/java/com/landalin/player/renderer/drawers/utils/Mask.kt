/*
 * Holds left and right x values that match setupMask's two uniforms.
 */
package com.landalin.player.renderer.drawers.utils

data class Mask(val xLeft: Float, val xRight: Float)
