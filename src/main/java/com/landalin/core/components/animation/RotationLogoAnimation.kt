/*
 * Loops a logo animation over two views, in which the inner and outer views scale and rotate about
 * their centres in three chained steps per cycle. Each cycle ends by calling startAnimation again,
 * which either runs the stop hook or starts the next cycle. One cycle lasts 200 ms of pause, then
 * 200, 400 and 800 ms, which is 1600 ms in all.
 */
package com.landalin.core.components.animation

import android.view.View

class RotationLogoAnimation(val ivInside: View, val ivOutside: View): LogoAnimation() {

    companion object {
        private const val standardDuration: Long = 400

        private const val startPause: Long = 200

        private const val insideFirstScale = 0.8f
        private const val outsideFirstScaleDuration = 200L
        private const val outsideSecondScaleDuration = 800L

        private const val outsideFirstScale = 0.75f
        private const val firstRotateDuration = standardDuration

        private const val outsideSecondScale = 0.6f
        private const val insideSecondRotateDuration = 300L
        private const val insideSecondRotateOffset = 500L

    }

    override fun startAnimation() {

        onAnimationEnd?.invoke() ?: run {

            // The last step waits for both views: the outer 800 ms scale and the inner 300 ms turn
            // after a 500 ms offset both end at 800 ms.
            ivOutside.scale(outsideFirstScaleDuration, startPause, 1f, outsideFirstScale)
                .andThen(
                    ivOutside.scaleAndRotate(firstRotateDuration, 0, outsideFirstScale, outsideSecondScale, 180f, 0f)
                    .mergeWith(
                        ivInside.scaleAndRotate(firstRotateDuration, 0, 1f, insideFirstScale, 180f, 0f)
                    )

                ).andThen(
                    ivOutside.scale(outsideSecondScaleDuration, 0, outsideSecondScale, 1f)
                    .mergeWith(
                        ivInside.scaleAndRotate(insideSecondRotateDuration, insideSecondRotateOffset, insideFirstScale, 1f, 0f, 180f)
                    )
                )
                .doOnComplete { startAnimation() }
                .subscribe()
        }

    }


}
