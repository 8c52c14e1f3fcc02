/*
 * Starts a scroll gesture, carrying only a position through Tap.
 */
package com.landalin.common.models.handlers

import com.landalin.common.models.math.Vec2F

class ScrollStart(position: Vec2F)  : Tap(position)
