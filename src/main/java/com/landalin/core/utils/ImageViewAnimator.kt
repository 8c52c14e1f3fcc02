/*
 * Pops an ImageView in, flashes it between two drawables, then moves it inside its
 * ConstraintLayout. start() lays the view out with a zero-length transition, stores the layout and
 * image, and scales the view from 0 to 1; when that ends, a countdown timer swaps the drawables,
 * and its onFinish calls setUp() to re-lay the view without a bottom constraint. stop() cancels
 * the animation and timer, hides the view and puts firstDrawable back.
 */
package com.landalin.core.utils

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.landalin.common.utils.dpToPx
import com.landalin.common.utils.show

class ImageViewAnimator(val firstDrawable: Drawable, val secondDrawable: Drawable) {
    /**
     * Assigned only in start(), so calling setUp() before start() throws because this lateinit is
     * still unset.
     */
    lateinit var layout : ConstraintLayout
    var image: ImageView? = null
    var anim: ScaleAnimation? = null
    private var isAnimationStarted = false
    /**
     * Reused by every refreshView call; clone() overwrites whatever an earlier call left in it.
     */
    private val constraintSet = ConstraintSet()
    /**
     * Marker value: refreshView skips any margin or bias equal to it (compared as a Float for the
     * biases).
     */
    private val NONE = (-1*1111)

    var countDownTimer: CountDownTimer? = null

    fun start(image: ImageView, layout: ConstraintLayout) {
        val time = 0L
        val duration = 3500L
        val interval = 500L
        val transition = AutoTransition().setDuration(time)
        // beginDelayedTransition must run before refreshView changes the constraints so that the
        // change is captured; with duration 0 the view lands in place without visible motion.
        TransitionManager.beginDelayedTransition(layout, transition)
        refreshView(16.dpToPx(), 16.dpToPx(), 16.dpToPx(), 16.dpToPx(), -2, -2, image, layout,
            NONE.toFloat(), NONE.toFloat())
        this.layout = layout
        this.image = image
        this.isAnimationStarted = true
        image.show()
        // Pivots at the view's centre (see scaleView), so the image grows outward from its middle.
        scaleView(image, 0f, 1f, object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // Alternate between the two drawables until the timer finishes
                countDownTimer = object: CountDownTimer(duration, interval) {
                    override fun onFinish() {
                        setUp()
                    }

                    override fun onTick(timeLeft: Long) {
                        // The parity of timeLeft/interval flips each tick: 3000 gives 6 (second), 2500
                        // gives 5 (first); a tick arriving at 2999 gives 5.
                        if ((timeLeft/interval) % 2 == 0L) {
                            image.setImageDrawable(secondDrawable)
                        } else {
                            image.setImageDrawable(firstDrawable)
                        }
                    }
                }
                countDownTimer?.start()
            }

            override fun onAnimationStart(p0: Animation?) {
            }

        })
    }

    private fun scaleView(v: View, startScale: Float, endScale: Float, listener: Animation.AnimationListener) {
        anim = ScaleAnimation(startScale, endScale, startScale, endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // Keeps the end transform applied after the 500 ms run instead of dropping it.
        anim?.fillAfter = true
        anim?.duration = 500
        anim?.setAnimationListener(listener)
        v.startAnimation(anim)
    }

    /**
     * Copies the parent's current constraints, rebuilds this view's constraints from scratch and
     * writes them back; only edges whose margin isn't NONE get connected to the parent.
     */
    private fun refreshView(top: Int, bottom: Int, left: Int, right: Int, height: Int, width: Int, view: View, parent: ConstraintLayout, vertBias: Float, horizBias: Float) {
        constraintSet.clone(parent)
        // Read before clear() because clear() drops everything stored for the view; any state
        // other than VISIBLE, including GONE, is written back as INVISIBLE.
        val value = view.visibility == View.VISIBLE
        constraintSet.clear(view.id)
        constraintSet.setVisibility(view.id, if (value) View.VISIBLE else View.INVISIBLE)
        constraintSet.constrainWidth(view.id, width)
        constraintSet.constrainHeight(view.id, height)
        if (right != NONE)
            constraintSet.connect(view.id, ConstraintSet.END, parent.id, ConstraintSet.END, right)
        if (left != NONE)
            constraintSet.connect(view.id, ConstraintSet.START, parent.id, ConstraintSet.START, left)
        // setUp passes NONE here, so only top, start and end get connected and the view keeps just
        // its top margin.
        if (bottom != NONE)
            constraintSet.connect(view.id, ConstraintSet.BOTTOM, parent.id, ConstraintSet.BOTTOM, bottom)
        if (top != NONE)
            constraintSet.connect(view.id, ConstraintSet.TOP, parent.id, ConstraintSet.TOP, top)
        if (vertBias != NONE.toFloat())
            constraintSet.setVerticalBias(view.id, vertBias)
        if (horizBias != NONE.toFloat())
            constraintSet.setHorizontalBias(view.id, horizBias)
        constraintSet.applyTo(parent)
    }

    /**
     * Animated over 500 ms; if image is null the transition is still begun but no constraints
     * change.
     */
    fun setUp() {
        val duration = 500L
        val layout = this.layout
        val transition = AutoTransition().setDuration(duration)
        TransitionManager.beginDelayedTransition(layout, transition)
        image?.let {
            refreshView(16.dpToPx(), NONE, 16.dpToPx(), 16.dpToPx(), -2, -2, it, layout,
                NONE.toFloat(), NONE.toFloat())
        }

    }

    /**
     * Before start() every nullable member is null, so only the flag is written.
     */
    fun stop() {
        this.anim?.cancel()
        this.countDownTimer?.cancel()
        this.image?.animation?.cancel()
        // Clearing the view's animation reference stops the fillAfter transform from still being
        // drawn.
        this.image?.animation = null
        this.image?.visibility = View.GONE
        // The view ends on firstDrawable no matter which tick the timer was cancelled on.
        this.image?.setImageDrawable(this.firstDrawable)
        this.isAnimationStarted = false
    }

}
