/*
 * Pairs a mutable text apiVersion with a fixed numeric scriptVersion.
 */
package com.landalin.common.models

data class PlayerPreferences(
        var apiVersion: String,
        val scriptVersion: Long
)
