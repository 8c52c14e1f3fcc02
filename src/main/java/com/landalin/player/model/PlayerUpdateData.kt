/*
 * Gson-mapped update payload of a numeric version and source; toString quotes the source.
 */
package com.landalin.player.model

import com.google.gson.annotations.SerializedName

internal class PlayerUpdateData(
	@SerializedName("version") val version: Long,
	@SerializedName("source") val source: String
) {
	override fun toString(): String {
		return "PlayerUpdateData(version=$version, source='$source')"
	}
}
