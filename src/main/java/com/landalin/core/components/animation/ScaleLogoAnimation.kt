/*
 * Pulses one view about its centre from full size down to 0.8 and back, 800 ms each way. After
 * every 1600 ms cycle it restarts through startAnimation, until a stop hook is set.
 */
package com.landalin.core.components.animation

import android.view.View

class ScaleLogoAnimation(val view: View) : LogoAnimation() {

    companion object {
        const val scaleDuration = 800L
        const val scaleOffset = 0L

        const val startScale = 1F
        const val endScale = 0.8f
    }

    override fun startAnimation() {

        onAnimationEnd?.invoke() ?: run {
            view.scale(scaleDuration, scaleOffset, startScale, endScale)
                .andThen(
                    view.scale(scaleDuration, scaleOffset, endScale, startScale)
                )
                .doOnComplete { startAnimation() }
                .subscribe()
        }

    }
}
