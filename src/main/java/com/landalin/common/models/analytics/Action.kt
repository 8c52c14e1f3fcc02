/*
 * Analytics record of an action by id, with optional type, integer results and message.
 */
package com.landalin.common.models.analytics

import com.landalin.common.models.scripts.ActionType

class Action(
    val id: String,

    val type: ActionType? = null,

    val result: List<Int>? = null,

    val message: String? = null
)
