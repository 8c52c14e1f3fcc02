/*
 * Turns states into consecutive intervals after sorting them by index: each state runs from its
 * rawValue to the next state's rawValue, and the last one to Float.MAX_VALUE, e.g. rawValues 0,
 * 10, 20 give 0 to 10, 10 to 20 and 20 upward.
 */
@file:JvmName("BindingHandlerKt")

package com.landalin.player.renderer.utils

import com.landalin.common.models.scripts.DataState

fun List<DataState>.toIntervals(): List<Interval> {

    if (isEmpty()) return emptyList()

    val sortedList = sortedBy { it.index }
    val gaps = mutableListOf<Interval>()

    var previousRange: DataState? = null

    sortedList.forEach {
        previousRange?.let { previous ->
            gaps.add(Interval(previous.rawValue, it.rawValue, previous.index))
        }

        previousRange = it
    }

    if (sortedList.isNotEmpty() && previousRange != null) {
        previousRange?.also {
            gaps.add(Interval(it.rawValue, Float.MAX_VALUE, it.index))
        }
    }

    return gaps
}
