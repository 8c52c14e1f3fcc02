/*
 * Player event value: an id, its event type and script text.
 */
package com.landalin.player.model

internal data class PlayerEventData(val id: String, val type: PlayerEventType, val script: String)
