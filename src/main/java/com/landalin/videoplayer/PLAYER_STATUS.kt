/*
 * Player states with integer codes; the companion lookup converts codes back into states.
 */
package com.landalin.videoplayer

enum class PLAYER_STATUS(private val type: kotlin.Int) {
    ERROR(-1),
    PLAYING(0),
    COMPLETED(1),
    PREPARING(2),
    READY(3),
    PAUSED(4),
    STOPPED(5);

    fun get(): kotlin.Int {
        return type
    }

    override fun toString(): String {
        return "PLAYER_STATUS(type=$type)"
    }

    companion object {
        @JvmStatic
        fun get(value: kotlin.Int): PLAYER_STATUS {
            if (value == PREPARING.get()) {
                return PREPARING
            }
            return if (value == PLAYING.get()) {
                PLAYING
            } else if (value == COMPLETED.get()) {
                COMPLETED
            } else if (value == READY.get()) {
                READY
            } else ERROR

        }
    }
}
