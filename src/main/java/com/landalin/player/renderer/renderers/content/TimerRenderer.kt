/*
 * Shows an elapsed-time clock as mm:ss by delegating drawing to an inner TextRenderer made with
 * TextRenderer.time. prepare creates that inner renderer, and its prepared callback marks this
 * renderer ready and prepared. onStart then runs a java.util.Timer that adds 17 ms to time every
 * 17 ms on a background thread and sends new text only when the shown second changes. Every write
 * to time emits seconds through bindingHandler, and updates to time are guarded by locking this
 * renderer. Alpha, z and view-state changes are copied to the inner renderer, and onDestroy stops
 * the timer and destroys it.
 */
package com.landalin.player.renderer.renderers.content

import android.opengl.GLSurfaceView
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toControlDrawerState
import com.landalin.common.models.scripts.toDrawerState
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.utils.Range
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

class TimerRenderer constructor(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify
) : ContentRenderer(dataContent, viewState, surface, ids, surfaceView, modify) {
    override fun onParameterUpdate(range: Range<Float>) {
        synchronized(this) {
            // Jumps only when time lies outside the range, e.g. range start 12.5 with time 3000
            // sets time to 12500.
            if (!isPrepared() || !isReady() || range.isInclude(time / 1000f))
                return
            time = (range.start * 1000).roundToInt()
        }
    }

    override val zoom: Border
        get() = Border(0f, 0f, 1f, 1f)

    // elapsed time in milliseconds
    var time: Int = 0
        set(value) {
            field = value
            // Emits seconds as a float, e.g. 12500 gives 12.5, on whichever thread set the value.
            bindingHandler.emmit(time / 1000f)
        }
    var currentTimeText = "00:00"

    //drawers
    private var timeRenderer: TextRenderer? = null

    //timer
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    override fun render(
        projectionMatrix: Matrix44F,
        cameraViewMatrix: Matrix44F,
        pose: FloatArray?
    ) {
        if (!isReady())
            return
        if (viewState.isNotVisible())
            return
        super.render(projectionMatrix, cameraViewMatrix, pose)
        timeRenderer?.render(projM, cameraVM, pose)
    }

    override fun onStart() {
        if (isPrepared() && isReady()) {
            startInfo()
            timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    val now = synchronized(this@TimerRenderer) {
                        // The increment takes the same lock as onParameterUpdate, so a jump and a
                        // tick cannot interleave.
                        time += 17
                        time
                    }
                    val timeString = timeToString(now / 1000)
                    if (currentTimeText != timeString) {
                        currentTimeText = timeString
                        timeRenderer?.updateText(currentTimeText)
                    }
                }
            }
            timerTask = task
            // The first tick comes after 17 ms, then one every 17 ms with fixed delay.
            timer?.schedule(task, 17, 17)
            super.onStart()
        }
    }

    /**
     * Takes whole seconds, e.g. 75 gives "01:15"; minutes are not capped, so 6000 gives "100:00".
     */
    fun timeToString(time: Int): String {
        val min = time / 60
        var minString = "$min"
        if (min < 10)
            minString = "0$min"
        val sec = time % 60
        var secString = "$sec"
        if (sec < 10)
            secString = "0$sec"
        return "$minString:$secString"
    }


    //prepare
    override fun prepare() {
        // The inner renderer's prepared callback is what marks this renderer ready and prepared.
        timeRenderer = TextRenderer.time(
            dataContent.id,
            currentTimeText,
            viewState.toDrawerState(),
            surface,
            ids,
            surfaceView,
            dataContent.textColor,
            dataContent.backgroundColor,
            dataContent.backgroundOpacity,
            dataContent.fontSize,
            {
                onReady()
                onContentPrepared()
            }
        )
        timeRenderer?.prepare()
    }

    //view update
    override fun onZPositionUpdate() {
        super.onZPositionUpdate()
        timeRenderer?.showAnimationZ = showAnimationZ
        timeRenderer?.tappableZ = tappableZ
        timeRenderer?.positionAppendZ = positionAppendZ
    }

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()
        timeRenderer?.appendAlpha = appendAlpha
        timeRenderer?.actionAlpha = actionAlpha
        timeRenderer?.showAnimationAlpha = showAnimationAlpha
    }

    override fun onViewStateUpdate() {
        timeRenderer?.changeViewState(viewState.toControlDrawerState())
        super.onViewStateUpdate()
    }

    //destroy
    override fun onDestroy() {
        // The timer is cancelled first so no later tick calls updateText on the destroyed inner
        // renderer.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
        timeRenderer?.onDestroy()
        super.onDestroy()
    }
}
