/*
 * Player marker event kinds; Gson maps each one to its snake_case wire name through
 * SerializedName.
 */
package com.landalin.player.model

import com.google.gson.annotations.SerializedName

enum class PlayerEventType {
	@SerializedName("marker_activate")
	MarkerActivate,
	@SerializedName("marker_deactivate")
	MarkerDeactivate,
	@SerializedName("marker_change")
	MarkerChange,

	@SerializedName("marker_actual")
	MarkerActual
}
