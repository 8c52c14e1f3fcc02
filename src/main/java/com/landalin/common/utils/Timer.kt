/*
 * Measures the milliseconds elapsed since construction or since the last reset, exposed through
 * spend.
 */
package com.landalin.common.utils

class Timer {

    var startTime: Long = System.currentTimeMillis()

    fun reset(){
        startTime = System.currentTimeMillis()
    }

    val spend: Long
        get() = System.currentTimeMillis() - startTime
}
