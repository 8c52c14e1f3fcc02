/*
 * Declares what a renderer must do: take motion events, draw every target under a projection
 * matrix, and add, replace or remove per-marker render data by id.
 */
package com.landalin.player.renderer

import com.landalin.common.RenderData
import com.landalin.common.intefaces.player.IMotionEvents
import com.landalin.common.models.engine.Target
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F

interface IRenderer: IMotionEvents {
    fun destroy()
    fun destroyTarget(id: String)
    fun isTargetsExist(): Boolean
    fun render(projectionMatrix: Matrix44F, targetArray: ArrayList<Target>)
    fun addTarget(data: RenderData, sizes: Vec2F)
    fun replace(markerId: String, renderData: RenderData, sizes: Vec2F)
}
