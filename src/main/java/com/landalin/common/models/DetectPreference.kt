/*
 * Holds one mutable detectLastDays setting, kept as text rather than a number.
 */
package com.landalin.common.models

data class DetectPreference(
        var detectLastDays: String
)
