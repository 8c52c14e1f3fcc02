/*
 * Request or download timing; size and code are optional and set by different InfoMessage
 * factories.
 */
package com.landalin.common.models.analytics

class Timing(val url: String, val time: Long, val size: Long? = null, val code: Int? = null)
