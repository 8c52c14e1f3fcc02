/*
 * Receives the tap, scroll, scale and swipe events that GestureHandler produces.
 */
package com.landalin.core.handlers

import com.landalin.common.models.math.Vec2F

interface TouchListener {
    fun onTap(position: Vec2F)
    fun onDoubleTap(position: Vec2F)
    fun onScaleStart(position: Vec2F)
    /**
     * GestureHandler passes the change in span ratio here.
     */
    fun onScale(currentSpan: Float)
    fun onScaleEnd()
    fun onScrollStart(position: Vec2F)
    fun onScroll(point: Vec2F, distanceX: Float, distanceY: Float)
    fun onScrollEnd()
    fun onSwipeToRight(position: Vec2F)
    fun onSwipeToLeft(position: Vec2F)
    fun onTapStart(position: Vec2F)
    fun onTapEnd(position: Vec2F)
}
