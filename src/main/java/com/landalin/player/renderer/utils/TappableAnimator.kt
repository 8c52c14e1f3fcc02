/*
 * Drives an endlessly repeating int animation and forwards every frame's value to onValueChange. A
 * decelerating rise from 0 to 500 hands off to a bouncing fall back to 0 through end listeners,
 * and that fall restarts the rise. Each step replaces the shared animator field, so cancel stops
 * whichever step is running.
 */
package com.landalin.player.renderer.utils

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class TappableAnimator(private val onValueChange: (Int) -> Unit) {
    var animator: ValueAnimator? = null
    /**
     * Checked before each step and in every update, so once set the loop stops rescheduling and
     * stops emitting values.
     */
    var isCancelled: Boolean = false
    /**
     * Counts completed bounces, capped at 2; from then on each rise waits 10 seconds instead of
     * half a second.
     */
    var counter: Int = 0

    /**
     * Runs on the main thread because ValueAnimator needs a Looper thread.
     */
    fun startTappableAnimation() {
        GlobalScope.launch(Dispatchers.Main) {
            decelerate()
        }
    }

    private fun decelerate(isWithDelay: Boolean = false) {
        if (isCancelled) return
        animator = getAnimator(200, 0, 500, DecelerateInterpolator())
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                bounce()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        if (isWithDelay) {
            animator?.startDelay = 10000
        } else {
            animator?.startDelay = 500
        }
        animator?.start()
    }

    private fun bounce() {
        if (isCancelled) return
        animator = getAnimator(300, 500, 0, BounceInterpolator())
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Example: after the first bounce counter is 1 and the next rise waits 500 ms;
                // after the second it is 2, and every later rise waits 10000 ms.
                if (counter < 2) counter++
                decelerate(counter >= 2)
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator?.start()
    }

    private fun getAnimator(
        duration: Long,
        startValue: Int,
        endValue: Int,
        interpolator: TimeInterpolator,
    ): ValueAnimator {
        val animator = ValueAnimator()
        try {
            animator.duration = duration
            animator.setIntValues(startValue, endValue)
            animator.interpolator = interpolator
            animator.addUpdateListener {
                if (isCancelled) return@addUpdateListener
                val animatedValue = it.animatedValue as Int
                onValueChange(animatedValue)
            }
        } catch (_: Exception) {
        }
        return animator
    }

    fun cancel() {
        isCancelled = true
        GlobalScope.launch(Dispatchers.Main) {
            animator?.cancel()
            animator = null
        }
    }
}
