/*
 * Mutable pair of a rated flag and a detect counter, compared and copied by value as a data class.
 */
package com.landalin.common.models

data class RatePreference(
    var isRated: Boolean,

    var detectCount: Int
)
