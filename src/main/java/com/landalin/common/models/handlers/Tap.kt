/*
 * Open base for the position-carrying events; its position stays mutable after construction.
 */
package com.landalin.common.models.handlers

import com.landalin.common.models.math.Vec2F

open class Tap(var position: Vec2F): MotionEventData()
