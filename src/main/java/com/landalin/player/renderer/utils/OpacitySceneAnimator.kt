/*
 * Fades a scene in or out by reporting z-position and alpha through the two constructor callbacks.
 * Each show method sets z and the starting alpha at once. It then runs a two-second float
 * animation on the main thread through the private animate. That method first cancels any animator
 * still held in showAnimator, so only one fade runs at a time. Only the fade-in takes an end
 * callback.
 */
package com.landalin.player.renderer.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.landalin.player.renderer.renderers.content.CancelableValueAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OpacitySceneAnimator(val onZChange: (zPos: Int) -> Unit, val onAlphaChange:(alpha: Float) -> Unit) {
    var showAnimator: CancelableValueAnimator? = null

    fun showEndAnimation() {
        onZChange(-3)
        onAlphaChange(1f)
        GlobalScope.launch(Dispatchers.Main) {
            animate(fromValue = 1f, toValue = 0f, onValueUpdate = { onAlphaChange(it) })
        }
    }

    fun showStartAnimation(onAnimationEnd: () -> Unit) {
        onZChange(0)
        onAlphaChange(0f)
        GlobalScope.launch(Dispatchers.Main) {
            animate(fromValue = 0f, toValue = 1f, onValueUpdate = { onAlphaChange(it) },
                onAnimationEnd = { onAnimationEnd() })
        }
    }

    private fun animate(fromValue: Float, toValue: Float, duration: Long = 2000, delay: Long = 0,
                        onValueUpdate: (value: Float) -> Unit = {}, onAnimationEnd: () -> Unit = {}) {
        showAnimator?.cancel()
        showAnimator = CancelableValueAnimator().fromFloat(fromValue, toValue)
        showAnimator?.addUpdateListener {
            if (showAnimator?.isCancelled() == false) {
                onValueUpdate(it.animatedValue as Float)
            }
        }
        showAnimator?.duration = duration
        showAnimator?.startDelay = delay
        showAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Returns when the field is null or flagged as cancelled, so a cancelled fade
                // never reports completion.
                if (showAnimator?.isCancelled() != false) {
                    return
                }
                onAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag is what
                // keeps the caller's end callback from running.
                showAnimator?.setCancelled(true)
            }
        })
        showAnimator?.start()
    }

    fun cancel() {
        GlobalScope.launch(Dispatchers.Main) {
            showAnimator?.cancel()
        }
    }
}
