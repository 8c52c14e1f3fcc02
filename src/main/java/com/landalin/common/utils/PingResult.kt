/*
 * Immutable holder of a URL, a success flag, a time value, and an optional code and message.
 */
package com.landalin.common.utils

class PingResult(
    val url: String,
    val isSuccess: Boolean,
    val time: Long,
    val code: Int?,
    val message: String? = null,
)
