/*
 * Draws content for tracked targets, takes touch events, and reports whether anything plays.
 */
package com.landalin.common.intefaces.player

import com.landalin.common.models.engine.TargetsData

interface IPlayer : IMotionEvents {
    fun draw(targetsData: TargetsData, isFromPreview: Boolean)
    fun isAnyPlaying(): Boolean
}
