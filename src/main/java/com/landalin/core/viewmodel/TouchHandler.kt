/*
 * Turns gesture callbacks from TouchListener into event objects and passes each one straight to
 * the player's motionEvent. Every callback builds exactly one event. Swipes become a Swipe tagged
 * with a Direction, while taps, scrolls and scale gestures map to their own start, progress and
 * end types. No state is kept between calls, so the order of start, move and end events is
 * whatever order the caller delivers them in. The class is open, so a subclass can override single
 * callbacks to intercept or filter a gesture before it reaches the player.
 */
package com.landalin.core.viewmodel

import com.landalin.common.enums.Direction
import com.landalin.common.models.handlers.DoubleTap
import com.landalin.common.models.handlers.Scale
import com.landalin.common.models.handlers.ScaleEnd
import com.landalin.common.models.handlers.ScaleStart
import com.landalin.common.models.handlers.Scroll
import com.landalin.common.models.handlers.ScrollEnd
import com.landalin.common.models.handlers.ScrollStart
import com.landalin.common.models.handlers.Swipe
import com.landalin.common.models.handlers.Tap
import com.landalin.common.models.handlers.TapEnd
import com.landalin.common.models.handlers.TapStart
import com.landalin.common.models.math.Vec2F
import com.landalin.core.handlers.TouchListener
import com.landalin.player.Player

/**
 * Сервис обработки событий ввода.
 * Преобразует полученные от пользователя данные в структуру, распознаваемую
 * плеером, и передаёт её плееру
 */
open class TouchHandler(val handler: Player): TouchListener {
    /**
     * Both swipe callbacks share the Swipe type, and only the Direction value tells left from
     * right.
     */
    override fun onSwipeToLeft(position: Vec2F) {
        handler.motionEvent(Swipe(position, Direction.TO_LEFT))
    }
    override fun onSwipeToRight(position: Vec2F) {
        handler.motionEvent(Swipe(position, Direction.TO_RIGHT))
    }

    override fun onTap(position: Vec2F) {
        handler.motionEvent(Tap(position))
    }

    override fun onTapStart(position: Vec2F) {
        handler.motionEvent(TapStart(position))
    }

    override fun onTapEnd(position: Vec2F) {
        handler.motionEvent(TapEnd(position))
    }

    override fun onDoubleTap(position: Vec2F) {
        handler.motionEvent(DoubleTap(position))
    }

    /**
     * The point and both distances are passed through as given, with no scaling or sign change
     * applied here.
     */
    override fun onScroll(point: Vec2F, distanceX: Float, distanceY: Float) {
        handler.motionEvent(Scroll(point, distanceX, distanceY))
    }

    override fun onScrollStart(position: Vec2F) {
        handler.motionEvent(ScrollStart(position))
    }

    /**
     * End events for scroll and scale carry no position, unlike their start events.
     */
    override fun onScrollEnd() {
        handler.motionEvent(ScrollEnd())
    }

    /**
     * Scale carries only the current span and no focus point, since the start position already
     * arrives through onScaleStart.
     */
    override fun onScale(currentSpan: Float) {
        handler.motionEvent(Scale(currentSpan))
    }

    override fun onScaleStart(position: Vec2F) {
        handler.motionEvent(ScaleStart(position))
    }

    override fun onScaleEnd() {
        handler.motionEvent(ScaleEnd())
    }
}
