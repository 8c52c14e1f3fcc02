/*
 * Dims through the view's alpha, so the circle and its label fade together.
 */
package com.landalin.core.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * RadioButton at half opacity when pressed or disabled, like ActiveButton.
 */
class ActiveRadioButton: AppCompatRadioButton {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Enabling sets alpha back to 1 even while the button is held down.
     */
    override fun setEnabled(enabled: Boolean) {
        alpha = if (!enabled) 0.5F else 1F
        super.setEnabled(enabled)
    }

    /**
     * A disabled button stays at 0.5 after release: pressed is false, but so is isEnabled.
     */
    override fun setPressed(pressed: Boolean) {
        alpha = if (pressed || !isEnabled) 0.5F else 1F
        super.setPressed(pressed)
    }
}
