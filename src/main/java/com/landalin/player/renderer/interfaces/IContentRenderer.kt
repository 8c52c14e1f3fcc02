/*
 * Content renderer contract that joins lifecycle, touch input and drawing with hit testing, view
 * state updates, a content type and a readiness check separate from preparation.
 */
package com.landalin.player.renderer.interfaces

import com.landalin.common.intefaces.player.IMotionEvents
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.ViewStateFindResult
import com.landalin.player.IRenderLifecycle

interface IContentRenderer : IRenderLifecycle, IMotionEvents, IAnyRenderer {
    fun isIntersect(point: Vec2F): Boolean
    fun updateViewState(findResult: ViewStateFindResult)

    val type: ContentType
    fun isReady(): Boolean
}
