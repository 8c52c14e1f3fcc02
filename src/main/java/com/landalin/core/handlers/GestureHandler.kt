/*
 * Turns raw touch events into TouchListener callbacks. onTouchEvent reports tap start, tap end and
 * scroll end itself, then passes the event to a ScaleGestureDetector and a GestureDetector, which
 * call back into the overrides below. The isScrollStart and isTapStarted flags make start and end
 * callbacks fire once per gesture. scaleDelta and oldScale carry pinch state from onScaleBegin
 * through onScale to onScaleEnd.
 */
package com.landalin.core.handlers

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import com.landalin.common.models.math.Vec2F

import kotlin.math.abs

class GestureHandler(context: Context) : ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    var listener: TouchListener? = null

    var isScrollStart = false
    var isTapStarted = false
    /**
     * Both detectors call back into this object. The double-tap listener has to be attached to
     * GestureDetector on its own.
     */
    var scaleDetector = ScaleGestureDetector(context, this)
    var scaleDelta = 0f
    var gestureDetector = GestureDetector(context, this).apply {
        setOnDoubleTapListener(this@GestureHandler)
    }
    var oldScale = 0f

    fun onTouchEvent(event: MotionEvent?) {
        // Down, up and cancel are handled before the detectors see the event, so tap and scroll
        // ends are reported whatever the detectors decide.
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onScrollEnd()
                event?.apply { onTapEnd(this) }
            }
            MotionEvent.ACTION_DOWN -> event?.apply { onTapStart(this) }
            else -> {}
        }
        scaleDetector.onTouchEvent(event ?: return)
        gestureDetector.onTouchEvent(event)
    }


    fun onScrollEnd() {
        if (isScrollStart) {
            isScrollStart = false
            listener?.onScrollEnd()
        }
    }

    fun onTapStart(it: MotionEvent) {
        if (!isTapStarted) {
            point = Vec2F(it.x, it.y)
            listener?.onTapStart(Vec2F(it.x, it.y))
            isTapStarted = true
        }
    }

    fun onTapEnd(it: MotionEvent) {
        if (isTapStarted) {
            isTapStarted = false
            listener?.onTapEnd(Vec2F(it.x, it.y))
        }
    }


    /**
     * On Single tap
     */
    var point: Vec2F? = null

    /**
     * Taps are reported from onSingleTapUp instead, so the first tap of a double tap is also
     * reported.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        e?.apply {
            listener?.onTap(Vec2F(x, y))
        }
        return true
    }


    /**
     * On Double tap
     */
    override fun onDoubleTap(e: MotionEvent): Boolean {
        e?.apply {
            listener?.onDoubleTap(Vec2F(x, y))
        }
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false


    /**
     * On Scroll
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Example: e1.x=300, e2.x=200, dy=50, velocityX=-800 gives dx=100>50 and |velocity|>200,
        // so this is a left swipe. A vertical drift over 200 returns false, and a fling too short
        // or slow for either branch still returns true.
        if (e1 != null && e2 != null)
            try {
                val dy = abs(e1.y - e2.y)
                val dx = e1.x - e2.x
                return if (dy > SWIPE_MAX_OFF_PATH)
                    false
                else {
                    if (dx > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                        listener?.onSwipeToLeft(Vec2F(e1.x, e1.y))
                    else if (-dx > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                        listener?.onSwipeToRight(Vec2F(e1.x, e1.y))
                    true
                }
            } catch (e: Exception) {
                return false
            }
        return true
    }

    override fun onLongPress(e: MotionEvent) {}

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // The scroll start is reported once, at the down position, until onScrollEnd clears the
        // flag on up or cancel.
        if (!isScrollStart) {
            isScrollStart = true
            e1?.apply {
                listener?.onScrollStart(Vec2F(x, y))
            }
        }
        e2?.apply {
            listener?.onScroll(Vec2F(x, y), distanceX, distanceY)
        }
        return true
    }

    override fun onShowPress(e: MotionEvent) {}

    /**
     * On Scale
     */
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        detector?.apply {
            scaleDelta = currentSpan
            listener?.onScaleStart(Vec2F(focusX, focusY))
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        detector?.apply {
            scaleDelta = 0F
            oldScale = 0F
            listener?.onScaleEnd()
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        detector?.apply {
            // newScale is the span as a ratio of the starting span. Example: a start span of 100
            // and a span of 110 give 1.1, which is only stored because oldScale is 0. A next span
            // of 120 then emits 1.1-1.2=-0.1, so spreading the fingers gives negative values.
            val newScale: Float = (currentSpan / scaleDelta)
            val scrollPlus: Float = oldScale - newScale

            if (oldScale != 0f)
                listener?.onScale(scrollPlus)

            oldScale = newScale
        }
        return true
    }

    companion object {
        const val SWIPE_MIN_DISTANCE = 50
        const val SWIPE_THRESHOLD_VELOCITY = 200
        const val SWIPE_MAX_OFF_PATH = 200
    }
}
