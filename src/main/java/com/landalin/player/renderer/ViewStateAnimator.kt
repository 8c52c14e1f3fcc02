/*
 * Moves a view from one state to another over time. It drives a float animator from 0 to 1 and
 * turns each tick into an in-between state that it passes to a callback. Each call to animate
 * first cancels the animator left by the previous call, then replaces it. destroy cancels the
 * animator and drops it. Both methods do their work on the main dispatcher. When no animation is
 * given, the target state is delivered at once.
 */
package com.landalin.player.renderer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.landalin.common.models.scripts.Animation
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toInterpolator
import com.landalin.player.renderer.renderers.content.CancelableValueAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ViewStateAnimator {

    var animator: CancelableValueAnimator? = null

    fun animate(
        oldViewState: ViewState,
        newViewState: ViewState,
        animation: Animation?,
        onValueUpdate: (ViewState) -> Unit
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            animator?.cancel()
            if (animation != null) {
                animator = CancelableValueAnimator().fromFloat(0f, 1f)

                animator?.interpolator = animation.interpolatorType.toInterpolator()
                animator?.addUpdateListener {
                    // Ticks that arrive after cancellation are dropped, so a replaced animation
                    // stops feeding old states to the callback.
                    if (it !is CancelableValueAnimator || it.isCancelled)
                        return@addUpdateListener

                    val value = it.animatedValue as Float
                    onValueUpdate(calculateDiff(oldViewState, newViewState, value))
                }
                animator?.duration = animation.duration
                animator?.startDelay = 0

                // Sets the cancel flag that the update listener above checks.
                animator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        this@ViewStateAnimator.animator?.isCancelled = true
                    }
                })
                animator?.start()
            } else {
                // A value of 1 makes every interpolated property equal the new state's value.
                onValueUpdate(calculateDiff(oldViewState, newViewState, 1f))
            }
        }
    }

    fun destroy() {
        GlobalScope.launch(Dispatchers.Main) {
            animator?.cancel()
            animator = null
        }
    }

    private fun calculateDiff(
        oldViewState: ViewState,
        newViewState: ViewState,
        value: Float
    ): ViewState {
        // Each property is interpolated linearly as old + (new - old) * value; for example, an
        // alpha going from 0.2 to 1.0 at value 0.5 gives 0.6.
        val position = oldViewState.position.plus(newViewState.position.minus(oldViewState.position).times(value))

        val rotation = oldViewState.rotation.plus(newViewState.rotation.minus(oldViewState.rotation).times(value))

        val size = oldViewState.size.plus(newViewState.size.minus(oldViewState.size).times(value))
        val textureLen = oldViewState.textureLength + (newViewState.textureLength - oldViewState.textureLength) * value
        val topRadius = oldViewState.topRadius + (newViewState.topRadius - oldViewState.topRadius) * value
        val alphaIn = oldViewState.alphaIn + (newViewState.alphaIn - oldViewState.alphaIn) * value

        val oldZoomBorder = oldViewState.zoomBorder
        val zoomBorder = oldZoomBorder.plus(newViewState.zoomBorder.minus(oldZoomBorder).times(value))

        // The id and visibility come straight from the new state, so a view that becomes hidden is
        // reported hidden from the first tick.
        return ViewState(
            newViewState.id,
            newViewState.isVisible,
            position,
            rotation,
            size,
            textureLen,
            topRadius,
            zoomBorder,
            alphaIn,
        )
    }
}
