/*
 * Groups a marker's id, size, surface type, scene list and initial scene id, with optional serial
 * data and mutable logging and active flags.
 */
package com.landalin.common

import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.scripts.Scene
import com.landalin.common.models.scripts.SurfaceType

import io.reactivex.subjects.PublishSubject

class RenderData(
    val markerId: String,
    val markerSize: Vec2F,
    val surface: SurfaceType,
    val initSceneId: String,
    val scenes: List<Scene>,
    val serialData: SerialData? = null,
    var isLoggable: Boolean = true,
    var isActive: Boolean = true
    ) {
    /**
     * Stays null until a caller assigns a subject that emits integer progress values.
     */
    var downloadProgress: PublishSubject<Int>? = null

}
