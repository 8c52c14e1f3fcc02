package com.landalin.player.renderer.utils

import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.scripts.Action

/**
 * Wraps a single result in a one-element list and leaves message null.
 */
fun Action.message(result: Int, contentId: String, sceneId: String, markerId: String) =
    message(listOf(result), contentId, sceneId, markerId)

fun Action.message(result: List<Int>, contentId: String, sceneId: String, markerId: String, message: String? = null) =
    InfoMessage.action(type, id, result, contentId, sceneId, markerId, message)
