/*
 * Holds one read-only isFirstStart flag; use copy() for a changed value.
 */
package com.landalin.common.models

data class FirstStartPreference(
        val isFirstStart: Boolean
)
