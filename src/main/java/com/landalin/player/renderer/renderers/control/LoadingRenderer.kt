/*
 * Draws a loading indicator with optional percent text. A timer advances a phase time in 17 ms
 * steps that wraps at 2000. On a plane, render uses that time to spin the camera one full turn per
 * 2000 ms. If percent is wanted, a download-progress subscription on the io scheduler writes
 * currentPercent, and render reads it and refreshes the text only when it changes. One renderer is
 * built for a plane, and three evenly spaced renderers for other surfaces. onDestroy stops the
 * timer, destroys every renderer and disposes the subscription.
 */
package com.landalin.player.renderer.renderers.control

import android.opengl.GLSurfaceView

import com.landalin.common.RenderData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.rotate
import com.landalin.player.renderer.renderers.content.ContentRenderer
import com.landalin.player.renderer.renderers.content.ImageRenderer
import com.landalin.player.renderer.renderers.content.TextRenderer
import com.landalin.player.renderer.renderers.content.VideoRenderer

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlin.math.max
import kotlin.math.min

class LoadingRenderer(
    private val data: RenderData,
    private val surfaceView: GLSurfaceView,
    private val isNeedPercent : Boolean = true
) {

    /**
     * A plane shows one item; other surfaces show three, spaced 120 degrees apart.
     */
    private val count = if(data.surface == SurfaceType.plane) 1 else 3
    private val compositeDisposable = CompositeDisposable()
    /**
     * A plane uses the smaller marker side, and other surfaces use y. For example, markerSize (4,
     * 2) on a plane gives side 2 and radius 2.
     */
    private val side = if(data.surface == SurfaceType.plane)
        min(data.markerSize.x, data.markerSize.y) else data.markerSize.y
    /**
     * Half the larger marker side on a plane, otherwise half of x.
     */
    private val radius = (if(data.surface == SurfaceType.plane)
        max(data.markerSize.x, data.markerSize.y) else data.markerSize.x) / 2
    private var time = 0f
    private var textRendererArr = arrayListOf<TextRenderer>()
    private var videoRendererArr = arrayListOf<ContentRenderer>()
    private var lastPercent = 0
    private var currentPercent = 0
    private var timer: Timer? = Timer()
    private var timerTask: TimerTask? = null

    init {
        val task = object : TimerTask() {
            override fun run() {
                // Wraps at 2000. After 118 ticks the total is 2006, which leaves time at 6.
                time += 17
                time %= 2000
            }
        }
        timerTask = task
        // First tick after 17 ms, then every 17 ms.
        timer?.schedule(task, 17, 17)


        if(isNeedPercent) {
            // Subscribed only when percent text is shown; otherwise currentPercent stays 0.
            data.downloadProgress
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.io())
                ?.subscribeWith(object : SimpleObserver<Int>() {
                    override fun onNext(progress: Int) {
                        currentPercent = progress
                    }

                    // Errors are ignored, so the text keeps the last percent it received.
                    override fun onError(error: Throwable) {
                    }

                    override fun onComplete() {
                        // Completion forces 100, even if no final onNext arrived.
                        currentPercent = 100
                    }
                })
                ?.addTo(compositeDisposable)
        }

        // The spinner renderers are always built, and the text renderers only when percent is
        // needed.
        createArr()
    }

    private fun createArr() {
        videoRendererArr = createVideoArr()
        if(!isNeedPercent){
            return
        }
        textRendererArr = createTextArr()
    }

    fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F) {
        // Only a plane rotates. For example, time 500 gives -500 / 2000 × 360 = -90 degrees.
        val camera = if(data.surface == SurfaceType.plane) cameraViewMatrix.rotate(Vec3F(0f, 0f, - time / 2000 * 360)) else cameraViewMatrix
        videoRendererArr.forEach {
            // Set before each render call, for every renderer.
            it.positionAppendZ = 300
            it.render(projectionMatrix, camera, null)
        }

        if(!isNeedPercent){
            return
        }
        // updateText runs only when the value changes, so the text is not rebuilt every frame.
        if (currentPercent != lastPercent) {
            textRendererArr.forEach {
                it.updateText("${currentPercent}%")
            }
            lastPercent = currentPercent
        }
        textRendererArr.forEach {
            it.positionAppendZ = 300
            // Text uses the unrotated camera, so the number does not spin with the indicator.
            it.render(projectionMatrix, cameraViewMatrix, null)
        }
    }

    fun onDestroy() {
        // Cancels and drops both the timer and its task.
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
        videoRendererArr.forEach {
            it.onDestroy()
        }
        textRendererArr.forEach {
            it.onDestroy()
        }
        compositeDisposable.clear()
    }

    private fun createTextArr(): ArrayList<TextRenderer> {
        // With count 3 this gives angles 0, 120 and 240.
        val angle = 360f / count
        return arrayListOf<TextRenderer>().apply {
            for (i in 0 until count) {
                add(createTextRenderer(i * angle))
            }
        }
    }

    private fun createVideoArr(): ArrayList<ContentRenderer> {
        val angle = 360f / count
        return arrayListOf<ContentRenderer>().apply {
            for (i in 0 until count) {
                add(
                    if(data.surface == SurfaceType.plane) createImageRenderer(i * angle) else createVideoRenderer(i * angle)
                )
            }
        }
    }

    private fun createImageRenderer(angle: Float): ImageRenderer {
        val renderer = ImageRenderer.createLoading(data.surface, side, radius, angle, surfaceView)
        // Each renderer is prepared before it joins an array.
        renderer.prepare()
        return renderer
    }

    private fun createVideoRenderer(angle: Float): VideoRenderer {
        val renderer = VideoRenderer.createLoading(data.surface, side, radius, angle, surfaceView)
        renderer.prepare()
        return renderer
    }

    private fun createTextRenderer(angle: Float): TextRenderer {
        val renderer = TextRenderer.createPercent(data.surface, side, radius, angle, surfaceView)
        renderer.prepare()
        return renderer
    }
}
