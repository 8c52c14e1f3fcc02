/*
 * Mutable holder for content play details that set overwrites in one call.
 */
package com.landalin.common.models.analytics

class ContentPlayData {
    var length: Long? = null

    var id: String = ""

    var view: Long = -1

    var full: Boolean = true

    /**
     * Omitted arguments reset fields: set(id = "x") gives view 0, length 0, full true, not the
     * initial view -1 or length null.
     */
    fun set(view: Long = 0, length: Long? = 0, id: String, full: Boolean = true) {
        this.view = view
        this.length = length
        this.id = id
        this.full = full
    }

    override fun toString(): String {
        return "ContentPlayData(view=$view, length=$length, id='$id', full=$full)"
    }
}
