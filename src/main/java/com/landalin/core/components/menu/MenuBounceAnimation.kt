/*
 * Moves a view along the right edge of a RelativeLayout, vertically centred, in a repeating
 * two-phase bounce while the menu is on its first start. Two ValueAnimators step an int offset.
 * Each update stores the offset in padding as dp and posts a reposition of the view. start links
 * the animators so the end of each starts the other. The loop continues while
 * menuPreferences.isFirstStart holds and the shared STOPPED flag is unset.
 */
package com.landalin.core.components.menu

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.landalin.common.models.MenuPreferences
import com.landalin.common.utils.dpToPx
import com.landalin.common.utils.pxToDp

class MenuBounceAnimation(
    var padding: Float,
    private val animatedView: View,
    val layout: RelativeLayout,
    var menuPreferences: MenuPreferences
) {

    /**
     * STOPPED lives in the companion, so one stop call halts the loop for every instance. Once
     * set, it is never cleared, so later start calls do nothing.
     */
    companion object {
        private var STOPPED = false
    }

    /**
     * This is the quick outward phase: 170 ms from -30 to 45 dp converted to px, decelerating.
     */
    private var firstAnimator: ValueAnimator =
        getAnimator(170, -30, 45.dpToPx(), DecelerateInterpolator())

    /**
     * This is the return phase: 600 ms from 45 dp converted to px back to -30, with a bounce
     * easing.
     */
    private var animationBounce =
        getAnimator(600, 45.dpToPx(), -30, BounceInterpolator())

    private fun getAnimator(
        duration: Long,
        startValue: Int,
        endValue: Int,
        interpolator: TimeInterpolator
    ): ValueAnimator {
        val animator = ValueAnimator()
        animator.apply {
            this.duration = duration
            setIntValues(startValue, endValue)
            this.interpolator = interpolator
            // Each frame converts the px value to dp into padding. The view move is then posted to
            // the view's message queue, so it runs after layout.
            addUpdateListener { it ->
                padding = (it.animatedValue as Int).pxToDp()
                animatedView.post {
                    animatedView.layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // For example, a layout 1000 wide, a view 100 wide and padding 20 give x =
                    // 1000 - 50 - 20 - 45 = 885.
                    val x = layout.width - animatedView.width / 2 - padding - 45
                    val y = layout.height / 2f - animatedView.height / 2
                    // With zero duration the view jumps to its new position at once instead of
                    // tweening.
                    animatedView.animate().setDuration(0).x(x).y(y).start()
                }
            }
        }
        return animator
    }

    fun start() {
        firstAnimator.apply {
            // startDelay stays set on the animator, so every cycle waits 2 s before the outward
            // phase starts again.
            startDelay = 2000
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    if (menuPreferences.isFirstStart && !STOPPED) {
                        animationBounce.start()
                    }
                }

                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
            })
        }
        animationBounce.apply {
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    if (menuPreferences.isFirstStart && !STOPPED) {
                        firstAnimator.start()
                    }
                }

                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
            })
        }
        // The loop starts only when both conditions hold. Each listener re-checks them before
        // starting the other animator.
        if (menuPreferences.isFirstStart && !STOPPED) {
            firstAnimator.start()
        }
    }

    fun stop() {
        // The flag is set before end() is called. end() fires onAnimationEnd, and the listeners
        // then see STOPPED and do not restart the loop.
        STOPPED = true
        firstAnimator.let {
            if (it.isStarted) it.end()
        }
        animationBounce.let {
            if (it.isStarted) it.end()
        }
    }
}
