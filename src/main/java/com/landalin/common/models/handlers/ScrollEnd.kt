/*
 * Ends a scroll gesture and, unlike ScrollStart, carries no position.
 */
package com.landalin.common.models.handlers

class ScrollEnd: MotionEventData()
