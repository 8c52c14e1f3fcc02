/*
 * Bundles a target id with its pose matrix, a two-float size and a separate float array; only the
 * id can be reassigned after construction.
 */
package com.landalin.common.models.engine

import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F

class Target(var id: String, val poseGL: Matrix44F, val size: Vec2F, val jmeMatrix: FloatArray) {
    /**
     * Fills every field from zero-filled arrays and an empty id.
     */
    constructor(): this("", Matrix44F(FloatArray(16)), Vec2F(FloatArray(2)), FloatArray(16))

    /**
     * Reads only the first two size entries and never uses the receiver's own fields.
     */
    fun createNewTarget(id: String, poseGL: FloatArray, vec2: FloatArray, scaledMatrix: FloatArray): Target {
        return Target(id, Matrix44F(poseGL), Vec2F(vec2[0], vec2[1]), scaledMatrix)
    }
}
