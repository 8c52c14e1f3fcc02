package com.landalin.common.intefaces.player

import com.landalin.common.models.handlers.MotionEventData

interface IMotionEvents {
    /**
     * Returns true when the event was consumed.
     */
    fun motionEvent(event: MotionEventData): Boolean
}
