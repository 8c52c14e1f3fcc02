/*
 * Shares start and stop state for looping logo animations. Stop only arms onAnimationEnd, and
 * subclasses run that hook in place of the next cycle.
 */
package com.landalin.core.components.animation

abstract class LogoAnimation: ILogoAnimation {

    internal var onAnimationEnd: (() -> Unit)? = null
    var isAnimationActive = false

    override fun start() {
        // Clearing the hook cancels a stop that is still waiting, so a loop that is already
        // running goes on.
        onAnimationEnd = null
        if (!isAnimationActive) {
            isAnimationActive = true
            startAnimation()
        }
    }

    override fun stop(onAnimationEnd: () -> Unit) {
        if(isAnimationActive) {
            this.onAnimationEnd = {
                isAnimationActive = false
                onAnimationEnd()
            }
        }
    }

    open fun startAnimation(){}

}
