/*
 * Analytics record naming which kind of control was used.
 */
package com.landalin.common.models.analytics

class Control(
    val type: ControlType
)
