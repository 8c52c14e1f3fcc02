/*
 * Minimal drawing contract: a readiness check plus a render call taking projection and camera
 * matrices.
 */
package com.landalin.player.renderer.interfaces

import com.landalin.common.models.math.Matrix44F

interface IAnyRenderer {
    fun isPrepared(): Boolean
    fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?)
}
