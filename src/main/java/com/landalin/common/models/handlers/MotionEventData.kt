/*
 * Sealed base for the gesture event types, so a when over them can be checked for exhaustiveness.
 */
package com.landalin.common.models.handlers

sealed class MotionEventData
