/*
 * Wraps view Animation objects in RxJava Completables so that steps can be chained with andThen
 * and mergeWith, and adds two data binding adapters that loop animations. Each helper returns a
 * CompletableSubject. Its doOnSubscribe builds the animation and starts it on the view, and its
 * listener completes the subject when the animation ends. Nothing moves until something
 * subscribes, and that is what lets andThen hold back a step until the one before it has finished.
 */
package com.landalin.core.components.animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.databinding.BindingAdapter
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/**
 * Length of each leg of the moveAnim loop, in milliseconds.
 */
const val baloonDuration: Long = 800
/**
 * Length of one turn for rotateAnim, in milliseconds.
 */
const val gearsDuration: Long = 1200

fun View.scale(duration: Long, offset: Long, startScale: Float, endScale: Float): Completable {

    val subject = CompletableSubject.create()

    return subject.doOnSubscribe {

        (ScaleAnimation(
            startScale, endScale, startScale, endScale,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        )).apply {
            // Keeps the end scale after the animation finishes, so a chained step that starts from
            // that scale shows no jump.
            fillAfter = true
            this.duration = duration
            startOffset = offset
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Completing here is what lets andThen move on to the next step and lets
                    // doOnComplete restart a loop.
                    subject.onComplete()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            startAnimation(this)
        }
    }

}

fun View.scaleAndRotate(duration: Long, offset: Long, startScale: Float, endScale: Float, angleFrom: Float, angleTo: Float): Completable {

    val subject = CompletableSubject.create()

    return subject.doOnSubscribe {

        // AnimationSet(true) gives the scale and the rotation one shared interpolator. The set's
        // duration and offset time both children, so they run in step.
        AnimationSet(true).apply {

            val scaleAnimation = (ScaleAnimation(
                startScale, endScale, startScale, endScale,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
            ))

            val rotateAnimation = RotateAnimation(
                angleFrom,
                angleTo,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
            )

            scaleAnimation.fillAfter = true
            rotateAnimation.fillAfter = true
            addAnimation(scaleAnimation)
            addAnimation(rotateAnimation)
            fillAfter = true
            this.duration = duration
            startOffset = offset
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    subject.onComplete()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            startAnimation(this)
        }

    }

}

fun View.moveSelfRelative(duration: Long, offset: Long, fromX: Float, toX: Float, fromY: Float, toY: Float): Completable {

    val subject = CompletableSubject.create()

    // The offsets are fractions of the view's own size. With no fillAfter, the view is drawn back
    // at its layout position once this ends.
    return subject.doOnSubscribe {
        (TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromX,
            Animation.RELATIVE_TO_SELF, toX,
            Animation.RELATIVE_TO_SELF, fromY,
            Animation.RELATIVE_TO_SELF, toY
        )).apply {
            this.duration = duration
            startOffset = offset

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    subject.onComplete()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            startAnimation(this)
        }
    }

}


fun View.rotate(duration: Long, offset: Long, angleFrom: Float, angleTo: Float): Completable {

    val subject = CompletableSubject.create()

    return subject.doOnSubscribe {
        RotateAnimation(
            angleFrom,
            angleTo,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            this.duration = duration
            startOffset = offset
            // With endless repeats the animation does not end by itself, so the returned
            // Completable stays pending while the view turns.
            repeatCount = Animation.INFINITE
            fillAfter = true
            // A linear interpolator keeps the speed constant, so the repeats join into one smooth
            // turn.
            setInterpolator(context, android.R.anim.linear_interpolator)

            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    subject.onComplete()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
            startAnimation(this)
        }
    }

}

/**
 * Takes a pair of start and end angles: for (0f, 360f) the view turns once every 1200 ms, over and
 * over. A null pair does nothing.
 */
@BindingAdapter("rotateAnim")
fun View.rotateAnim(pair: Pair<Float, Float>?) {
    pair?.let {
        rotate(gearsDuration, 0, pair.first, pair.second)
            .subscribe()
    }
}

@BindingAdapter("moveAnim")
fun View.moveAnim(b: Boolean?) {

    // Any value that is not null starts the loop, false included; null does nothing.
    b ?: return

    // One leg moves the view by -0.4 of its width and -0.8 of its height, and the next leg brings
    // it back, each over 800 ms. For a 100 by 50 px view that move is (-40, -40) px. doOnComplete
    // calls moveAnim again, so the loop never stops by itself.
    moveSelfRelative(baloonDuration, 0, 0f, -0.4f, 0f, -0.8f)
        .andThen(
            moveSelfRelative(baloonDuration, 0, -0.4f, 0f, -0.8f, 0f)
        )
        .doOnComplete { moveAnim(true) }
        .subscribe()
}
