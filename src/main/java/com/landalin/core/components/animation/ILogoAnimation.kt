/*
 * Contract for a logo animation that is started, then stopped with an end callback.
 */
package com.landalin.core.components.animation

interface ILogoAnimation {

    fun start()
    fun stop(onAnimationEnd: () -> Unit = {})

}
