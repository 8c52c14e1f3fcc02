/*
 * Base for overlay controls drawn over content: it reports the control type passed in and a full
 * unit zoom border, and it derives a square button size and spacing step from the content's
 * extent. Subclasses use btnSize, stepW and stepH to place their drawers. When isCylinder holds,
 * render first turns the camera view and then hands off to the base renderer.
 */
package com.landalin.player.renderer.renderers.control

import android.opengl.GLSurfaceView

import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.utils.rotate
import com.landalin.player.renderer.renderers.AbstractRenderer
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.utils.Range

import kotlin.math.max

abstract class ControlRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    private val controlType: ContentType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify
) : AbstractRenderer(dataContent, viewState, surface, ids, surfaceView, modify) {

    override val type: ContentType
        get() = controlType

    override val zoom: Border
        get() = Border(0f, 0f, 1f, 1f)

    /**
     * Takes the larger of the top diameter and the x size. For example, topRadius 0.3 and size.x
     * 0.5 give max(0.6, 0.5) = 0.6.
     */
    val contentSizeX get() = max(viewState.topRadius * 2, viewState.size.x)
    /**
     * On a cylinder the content height comes from size.z, not size.y.
     */
    val contentSizeY get() = if(isCylinder) viewState.size.z else viewState.size.y

    override fun render(
        projectionMatrix: Matrix44F,
        cameraViewMatrix: Matrix44F,
        pose: FloatArray?
    ) {
        var cvm = cameraViewMatrix
        if (isCylinder) {
            // Maps textureLength to a Z angle in degrees: 0.5 gives 0, and 1 gives 90.
            val axisZ = viewState.textureLength * 180 - 90
            cvm = cvm.rotate(Vec3F(90f, 0f, axisZ))
        }
        super.render(projectionMatrix, cvm, pose)
    }


    /**
     * Empty defaults, so subclasses override only the hooks they need.
     */
    open override fun onViewStateUpdate() = Unit
    open override fun onParameterUpdate(range: Range<Float>) = Unit


    /**
     * The mean of both content sizes, scaled by koef. Width equals height, so the button stays
     * square.
     */
    private val height
        get() = (contentSizeX + contentSizeY) / 2 * koef
    private val width get() = height


    val btnSize get() = Vec3F(width, height, 0f)

    /**
     * Each step is 20% of the button size, so a 0.2 button gives 0.04.
     */
    val stepW get() = btnSize.x * 0.2f
    val stepH get() = btnSize.y * 0.2f


}
