package com.landalin.player.renderer.renderers.scene

/**
 * Private to this file, so only SceneRenderer.kt can reference it.
 */
private const val LOCK = "LOCK"
