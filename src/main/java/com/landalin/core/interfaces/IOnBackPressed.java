/*
 * Single callback for back presses that answers with a boolean result.
 */
package com.landalin.core.interfaces;

public interface IOnBackPressed {
    boolean onBackPressed();
}
