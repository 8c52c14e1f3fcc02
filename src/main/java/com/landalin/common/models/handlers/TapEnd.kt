/*
 * Marks the end of a tap, holding the position inherited from Tap.
 */
package com.landalin.common.models.handlers

import com.landalin.common.models.math.Vec2F

class TapEnd(position: Vec2F): Tap(position )
