package com.landalin.player.renderer.renderers.content;

import android.animation.ValueAnimator;

/**
 * A ValueAnimator with a flag its listeners check, so a replaced animation stops applying values.
 */
public class CancelableValueAnimator extends ValueAnimator {

    private volatile boolean cancelled = false;

    public CancelableValueAnimator fromFloat(float from, float to) {
        setFloatValues(from, to);
        return this;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
