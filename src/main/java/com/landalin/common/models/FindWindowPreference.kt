/*
 * Holds two mutable flags, isInitial and isFind, changeable after construction.
 */
package com.landalin.common.models

data class FindWindowPreference(
        var isInitial: Boolean,
        var isFind: Boolean
)
