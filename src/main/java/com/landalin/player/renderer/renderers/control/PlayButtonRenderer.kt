/*
 * Draws a tappable play/pause control on a cylinder or plane surface using two child image
 * renderers sized from the parent view state. Each frame draws the pause image while playback runs
 * and the play image otherwise, but only while the button is shown. Taps call the injected
 * playback callbacks, log a control event, and fade the pause image's alpha in or out through one
 * animator whose start and cancel run on the main dispatcher. A completed fade-out clears the
 * shown flag, and this control's alpha, Z and view-state changes are copied to both children.
 */
package com.landalin.player.renderer.renderers.control

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.opengl.GLSurfaceView
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.models.analytics.ControlType
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.player.renderer.renderers.content.CancelableValueAnimator
import com.landalin.player.renderer.renderers.content.ImageRenderer
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlayButtonRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    surfaceView: GLSurfaceView,
    var onClick: () -> Unit,
    var onClickPause: () -> Unit,
    var isPlaying: () -> Boolean,
    var toIntersect: (Vec2F) -> Vec2F?,
    var isIntersect: (Vec2F) -> Boolean)
    : ControlRenderer(dataContent, viewState, surface, ContentType.playButton, Ids.default, surfaceView, Modify(false)) {

    internal var playRenderer: ImageRenderer? = null
    private var pauseRenderer: ImageRenderer? = null

    /**
     * Set to true as soon as showButton runs, but reset to false only when a fade-out finishes
     * without being cancelled.
     */
    internal var isButtonShowed: Boolean = false

    /**
     * Holds the most recent fade, and each animate call replaces it.
     */
    private var animator: CancelableValueAnimator? = null

    init {
        isTappable = true
        positionAppendZ = 1
        initButton()
    }

    /**
     * Only one child is drawn per frame, picked by isPlaying() at draw time, so the image swaps as
     * soon as playback state changes.
     */
    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        super.render(projectionMatrix, cameraViewMatrix, pose)
        if (isButtonShowed) {
            if (isPlaying()) {
                pauseRenderer?.render(projectionMatrix, cameraViewMatrix, pose)
            } else {
                playRenderer?.render(projectionMatrix, cameraViewMatrix, pose)
            }
        }
    }

    override fun isReady(): Boolean = true

    /**
     * Shown and playing: pause, then fade in with an empty end callback so the button stays up.
     * Shown and paused: resume, then fade out after 2000 ms. Hidden and playing: show, and the
     * default callback hides it again. Hidden and paused: nothing happens.
     */
    override fun tap() {
        if (isButtonShowed) {
            if (isPlaying()) {
                onClickPause()
                controlEventLog(ControlType.play_button_pause)
                showButton({})
            } else {
                onClick()
                controlEventLog(ControlType.play_button_resume)
                hideButton(2000)
            }
        } else {
            if (isPlaying()) {
                controlEventLog(ControlType.play_button_show)
                showButton()
            }
        }
    }

    /**
     * Copies this control's fade values to both children so they fade along with it.
     */
    override fun onAlphaUpdate() {
        super.onAlphaUpdate()
        playRenderer?.showAnimationAlpha = showAnimationAlpha
        playRenderer?.actionAlpha = actionAlpha
        pauseRenderer?.showAnimationAlpha = showAnimationAlpha
        pauseRenderer?.actionAlpha = actionAlpha
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()
        playRenderer?.updateZ(showAnimationZ, tappableZ)
        pauseRenderer?.updateZ(showAnimationZ, tappableZ)
    }

    private fun initButton() {
        val buttonViewState = createPlayViewState(viewState, surface)
        // If a resource is missing the method returns early, so later renderers stay null and the
        // null-safe calls elsewhere skip them.
        val playButtonResource = ResourceManager.getResource(ResourceType.PLAY_BUTTON) ?: return
        playRenderer = ImageRenderer.createPlay(playButtonResource, buttonViewState, surface, surfaceView, ::tap)
        playRenderer?.showAnimationZ = showAnimationZ
        playRenderer?.positionAppendZ = positionAppendZ
        val pauseButtonResource = ResourceManager.getResource(ResourceType.PAUSE_BUTTON) ?: return
        pauseRenderer = ImageRenderer.createPlay(pauseButtonResource, buttonViewState, surface, surfaceView, ::tap)
        // The pause image starts fully transparent and only appears once showButton fades it in.
        pauseRenderer?.appendAlpha = 0f
        pauseRenderer?.showAnimationZ = showAnimationZ
        pauseRenderer?.positionAppendZ = positionAppendZ
        playRenderer?.prepare()
        pauseRenderer?.prepare()
    }

    override fun onViewStateUpdate() {
        playRenderer?.changeViewState(createPlayViewState(viewState, surface))
        pauseRenderer?.changeViewState(createPlayViewState(viewState, surface))
    }

    private fun createPlayViewState(parentViewState: ViewState, surface: SurfaceType): ViewState {
        val viewState: ViewState
        when (surface) {
            SurfaceType.cylinder -> {
                // mean radius of the cylinder segment
                val r = parentViewState.run { (topRadius + size.x / 2) / 2 }
                val l = r * 2 * Math.PI.toFloat() * parentViewState.textureLength
                val side = (parentViewState.size.z + l) * 0.2f
                // s is the button width as a fraction of a full turn (≈ 0.0818 above), and offsetZ
                // turns half the leftover angle so the button is centred: (0.25 − 0.0818) × 180 ≈
                // 30.3 degrees.
                val s = side / r / (2f * Math.PI.toFloat())
                val offsetZ = (parentViewState.textureLength - s) * 360 / 2f
                // The radius changes linearly over the height by a, so the radius at depth b below
                // the top is topRadius + b·a/size.z. The tiny offset moves the button just outside
                // the parent surface.
                val a = (parentViewState.size.x / 2 - parentViewState.topRadius)
                val b = (parentViewState.size.z - side) / 2
                viewState = ViewState(parentViewState)
                viewState.textureLength = s
                viewState.topRadiusTemp = b * a / parentViewState.size.z + parentViewState.topRadius + 0.0009999999f
                viewState.position = Vec3F(0f, 0f, 0f)
                val size = ((b + side) * a / parentViewState.size.z + parentViewState.topRadius + 0.0009999999f) * 2
                viewState.size = Vec3F(size, size, side)
                viewState.rotation = Vec3F(0f, 0f, offsetZ)
            }
            SurfaceType.plane -> {
                // Uses 40% of the mean of width and height, for example 2 by 1 gives a 0.6 square.
                val size: Float = (parentViewState.size.x + parentViewState.size.y) / 2 * 0.4f
                viewState = ViewState(parentViewState)
                viewState.position = Vec3F(0f, 0f, 0f)
                viewState.size = Vec3F(size, size, 0f)
                viewState.rotation = Vec3F(0f, 0f, 0f)
            }
        }
        return viewState
    }

    /**
     * Hands off to the lambda of the same name passed to the constructor.
     */
    override fun Vec2F.toIntersect(): Vec2F? = toIntersect.invoke(this)

    override fun isIntersect(point: Vec2F) = isIntersect.invoke(point)

    /**
     * By default, when the fade-in finishes it schedules a fade-out that waits 2000 ms.
     */
    fun showButton(onAnimationEnd: () -> Unit = { hideButton(2000) }) {
        isButtonShowed = true
        pauseRenderer?.let {
            animate(it, 1f, onAnimationEnd = onAnimationEnd)
        }
    }

    internal fun hideButton(delay: Long = 0) {
        pauseRenderer?.let {
            animate(it, 0f, delay = delay, onAnimationEnd = { isButtonShowed = false })
        }
    }

    /**
     * Each new fade cancels the previous one and starts from the image's current appendAlpha, so
     * an interrupted fade carries on from where it stopped.
     */
    private fun animate(imageRenderer: ImageRenderer,
                        value: Float,
                        duration: Long = 200,
                        delay: Long = 0,
                        onAnimationEnd: () -> Unit) {
        cancelAnimation()
        val current = CancelableValueAnimator().fromFloat(imageRenderer.appendAlpha, value)
        animator = current
        animator?.addUpdateListener { animation ->
            if (current?.isCancelled == false) {
                imageRenderer.appendAlpha  = animation.animatedValue as Float
            }
        }
        animator?.duration = duration
        animator?.startDelay = delay
        animator?.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (current?.isCancelled == false) {
                    onAnimationEnd.invoke()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                current?.isCancelled = true
            }
        })
        animator?.let {
            // Start and cancel are launched on the main dispatcher, so they run after this method
            // returns, and in the order they were launched.
            GlobalScope.launch(Dispatchers.Main) {
                it.start()
            }
        }
    }

    fun cancelAnimation() {
        animator?.let {
            GlobalScope.launch(Dispatchers.Main) {
                it.cancel()
            }
        }
    }

    /**
     * Cancels any pending fade, then releases both child renderers before the base cleanup runs.
     */
    override fun onDestroy() {
        cancelAnimation()
        pauseRenderer?.onDestroy()
        playRenderer?.onDestroy()
        super.onDestroy()
    }
}
