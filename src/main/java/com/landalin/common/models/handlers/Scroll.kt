/*
 * A positioned Tap that also carries horizontal and vertical distance floats.
 */
package com.landalin.common.models.handlers

import com.landalin.common.models.math.Vec2F

class Scroll(position: Vec2F, val distanceX: Float, val distanceY: Float, ): Tap(position)
