package com.landalin.core.adapters.paging

/**
 * Holds an optional delete callback, and dispose drops the callback reference.
 */
class Deleter(var delete: (() -> Unit)?) {
    fun dispose() {
        delete = null
    }
}
