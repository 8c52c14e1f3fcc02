/*
 * Holds a single read-only isOnDebug flag for debug mode.
 */
package com.landalin.common.models

data class DebugPreference(
        val isOnDebug: Boolean
)
