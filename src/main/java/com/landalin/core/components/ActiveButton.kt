/*
 * Makes a button that centres its text and removes its state list animator on API 21 and later. It
 * shows its state through opacity: half opacity when disabled or pressed, full otherwise. Every
 * constructor runs configure, and both overrides set alpha before they pass the state to the
 * superclass.
 */
package com.landalin.core.components

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton

class ActiveButton: AppCompatButton {
    constructor(context: Context) : super(context) {
        configure()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        configure()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        configure()
    }

    private fun configure() {
        textAlignment = TEXT_ALIGNMENT_CENTER
        gravity = Gravity.CENTER
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = null
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Enabling sets alpha to 1 without checking the pressed state.
        alpha = if (!enabled) 0.5F else 1F
        super.setEnabled(enabled)
    }

    /**
     * Each call resets alpha; a disabled button stays at half opacity whatever its pressed state.
     */
    override fun setPressed(pressed: Boolean) {
        alpha = if (pressed || !isEnabled) 0.5F else 1F
        super.setPressed(pressed)
    }


}
