/*
 * Groups a list of targets with one projection matrix.
 */
package com.landalin.common.models.engine

import com.landalin.common.models.math.Matrix44F

class TargetsData (val targets: ArrayList<Target>,
                   val projectionGL: Matrix44F) {
    /**
     * Recomputed on each read in list order, so it reflects later list changes and keeps
     * duplicates.
     */
    val ids: List<String>
        get() = targets.map { it.id }

    override fun toString(): String {
        return "TargetsData(targets=$targets, projectionGL=$projectionGL)"
    }
}
