/*
 * A scripts event listener that can also return render data for a marker, or null.
 */
package com.landalin.player.handlers

import com.landalin.common.RenderData
import com.landalin.common.models.math.Vec2F
import com.landalin.player.IScriptsEventListener

interface IPublicationHandler : IScriptsEventListener {
    fun getRenderDataById(markerId: String, markerSize: Vec2F, isActive: Boolean): RenderData?
}
