/*
 * Analytics record for content by id, with optional view, length and full values.
 */
package com.landalin.common.models.analytics

class Content(
    val id: String,

    val view: Long? = null,

    val length: Long? = null,

    val full: Boolean? = null
)
