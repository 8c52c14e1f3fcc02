/*
 * Marks a scale gesture's end; it carries no data at all.
 */
package com.landalin.common.models.handlers

class ScaleEnd: MotionEventData()
