/*
 * Combines the lifecycle, renderer and motion-event contracts for a publication renderer that also
 * reports the marker id it belongs to.
 */
package com.landalin.player.renderer.renderers.publication

import com.landalin.common.intefaces.ILifecycle
import com.landalin.common.intefaces.player.IMotionEvents
import com.landalin.player.renderer.interfaces.IAnyRenderer

interface IPublicationRenderer : ILifecycle, IAnyRenderer, IMotionEvents {
    fun getMarkerId(): String
}
