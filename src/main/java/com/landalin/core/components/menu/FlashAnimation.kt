/*
 * Blinks a TextView's top drawable between two images for about three and a half seconds, then
 * calls a listener. start builds and runs a CountDownTimer whose ticks pick the image. stop
 * cancels the timer and restores the first image. isSecond tracks which image is showing, so that
 * stop knows whether a reset is needed.
 */
package com.landalin.core.components.menu

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.widget.TextView

class FlashAnimation(
    val animatedView: TextView,
    val first: Drawable,
    val second: Drawable
) {

    private var countDownTimer: CountDownTimer? = null

    var isSecond = false

    fun start(animationListener: () -> Unit) {
        // The timer ticks about every 500 ms over a 3500 ms run.
        countDownTimer = object : CountDownTimer(3500, 500) {
            override fun onTick(millisUntilFinished: Long) {
                // The parity of the half-second slots left picks the image. For example, 3000 ms
                // left gives 6, which is even, so the second image shows; 2500 ms left gives 5,
                // which is odd, so the first image shows.
                isSecond = if ((millisUntilFinished / 500) % 2 == 0L) {
                    animatedView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, second, null, null
                    )
                    true
                } else {
                    animatedView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null, first, null, null
                    )
                    false
                }
            }

            override fun onFinish() {
                animationListener.invoke()
                // The listener runs first. stop then drops the timer and puts back the first image
                // if the second was showing.
                stop()
            }

        }
        countDownTimer?.start()
    }

    fun stop() {
        countDownTimer?.cancel()
        countDownTimer = null
        // The image is reset only when the second one is showing, which saves a needless drawable
        // update.
        if (isSecond) {
            animatedView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, first, null, null)
            isSecond = false
        }
    }
}
