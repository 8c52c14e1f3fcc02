/*
 * A positioned Tap that also records a Direction fixed at construction.
 */
package com.landalin.common.models.handlers

import com.landalin.common.enums.Direction
import com.landalin.common.models.math.Vec2F

class Swipe(position: Vec2F, val direction: Direction): Tap(position)
