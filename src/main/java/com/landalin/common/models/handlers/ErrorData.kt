/*
 * Wraps an optional error message for display.
 */
package com.landalin.common.models.handlers

import android.text.TextUtils

data class ErrorData(val message: String? = null) {
    override fun toString(): String {
        // A null message yields an empty string; otherwise the result is "message=" followed by
        // the text.
        val parts = arrayListOf<String>()
        message?.let { message -> parts.add("message=${message}") }
        return TextUtils.join(", ", parts) ?: ""
    }
}
