/*
 * Holds one preparation outcome: a PrepareStatus type, an optional message and continue flag, and
 * a mutable rewrite flag.
 */
package com.landalin.core.viewmodel

import com.landalin.core.utils.PrepareStatus

class Status(
        val type: PrepareStatus,
        val message: String = "", // TODO need?
        val isMayContinue: Boolean = false, // TODO need?
        var rewrite: Boolean = false
) {
    override fun toString(): String {
        // Appends the calling thread's name, so a logged status shows which thread produced the
        // text.
        return "Status(type=$type, message='$message', isMayContinue=$isMayContinue, ${Thread.currentThread().name})"
    }
}
