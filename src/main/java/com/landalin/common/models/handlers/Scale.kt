/*
 * Carries one float scale value per event, with no position attached.
 */
package com.landalin.common.models.handlers

class Scale(val scale: Float): MotionEventData()
