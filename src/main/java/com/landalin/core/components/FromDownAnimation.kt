/*
 * Slides a view up and down between two places: one display height above its layout position, and
 * its layout position. isOpen holds the target state. Show and hide animate over the platform's
 * long animation time and flip it, while update jumps straight to it with zero duration. The
 * height comes from the system display metrics, so on a display 1920 px tall the hidden
 * translationY is -1920.
 */
package com.landalin.core.components

import android.content.res.Resources
import android.view.View

class FromDownAnimation(private val layout:View) {

    /**
     * Starts false, which matches the hidden place that init sets.
     */
    private var isOpen = false

    init {
        layout.animate().translationYBy(0f).translationY(-Resources.getSystem().displayMetrics.heightPixels.toFloat()).setDuration(0)
    }

    // Jumps to the current state without animating
    fun update(){
        // A closed layout is placed one screen height above here, as init and hide move it
        // above.
        if (!isOpen) {
            layout.animation = null
            layout.animate().setDuration(0)
                .translationY(-Resources.getSystem().displayMetrics.heightPixels.toFloat())
                .start()
        } else {
            layout.animation = null
            layout.animate().setDuration(0).translationY(0f).start()
        }
    }

    fun hide(){
        if(isOpen) {
            layout.animation = null
            layout.animate().translationYBy(0f)
                .translationY(-Resources.getSystem().displayMetrics.heightPixels.toFloat())
                .setDuration(
                    layout.context.resources.getInteger(android.R.integer.config_longAnimTime)
                        .toLong()
                )
            isOpen = false
        }
    }

    fun show(){
        if(!isOpen) {
            layout.animation = null
            layout.animate().translationYBy(-Resources.getSystem().displayMetrics.heightPixels.toFloat())
                .translationY(0f)
                .setDuration(
                    layout.context.resources.getInteger(android.R.integer.config_longAnimTime)
                        .toLong()
                )

        }
        isOpen = true
    }
}
