/*
 * Begins a scale gesture; as a Tap subclass it carries a position.
 */
package com.landalin.common.models.handlers

import com.landalin.common.models.math.Vec2F

class ScaleStart(position: Vec2F): Tap(position)
