/*
 * Represents a double tap as a Tap carrying only a position.
 */
package com.landalin.common.models.handlers

import com.landalin.common.models.math.Vec2F

class DoubleTap(position: Vec2F): Tap(position)
