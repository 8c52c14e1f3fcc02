/*
 * Contract for feeding detected targets, requesting a target switch, and teardown.
 */
package com.landalin.player.handlers

import com.landalin.common.models.engine.TargetsData

interface ITargetsHandler {
    fun detected(targetsData: TargetsData, isFromPreview: Boolean)

    fun changeTarget(targetId: String)

    fun destroy()
}
