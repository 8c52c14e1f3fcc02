/*
 * Sealed base for full-screen payloads; Serializable, so every subclass inherits that marker.
 */
package com.landalin.player.model

import java.io.Serializable

sealed class FullScreenData : Serializable
