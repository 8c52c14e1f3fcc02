/*
 * Callbacks to add a marker target as active or not active, or destroy it.
 */
package com.landalin.player.handlers

import com.landalin.common.models.math.Vec2F

interface ActivatorListener {
    fun addActiveTarget(markerId: String, size: Vec2F)

    fun addNotActiveTarget(markerId: String, size: Vec2F)

    fun destroyTarget(markerId: String)
}
