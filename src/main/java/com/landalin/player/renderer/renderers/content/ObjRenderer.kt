package com.landalin.player.renderer.renderers.content

/**
 * A compile-time String constant, so every reference in this file gets the same instance.
 */
private const val LOCK = "LOCK"
