package com.landalin.core.interfaces

/**
 * Single-callback listener; finished() is its only signal, with no result passed.
 */
interface OnLightAnimationListener {
    /**
     * Вызывается когда анимация закончена
     * */
    fun finished()
}
