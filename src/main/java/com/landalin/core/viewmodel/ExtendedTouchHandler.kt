/*
 * Wraps TouchHandler so that each tap first runs the supplied callback and then the inherited tap
 * handling.
 */
package com.landalin.core.viewmodel

import com.landalin.common.models.math.Vec2F
import com.landalin.player.Player

class ExtendedTouchHandler(handler: Player, private val onTapEvent: () -> Unit) :
    TouchHandler(handler) {

  override fun onTap(position: Vec2F) {
    onTapEvent()
    super.onTap(position)
  }

}
