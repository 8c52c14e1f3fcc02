/*
 * Optional profile values for social InfoMessage events, each defaulting to null.
 */
package com.landalin.common.models.analytics

class Social(
        val gender: String? = null,
        val birthday: String? = null,
        val version: String? = null
)
