/*
 * Serializable record pairing an id and an event type with a URL.
 */
package com.landalin.recognition.model

import java.io.Serializable

data class RecognitionEventData(val id: String, val type: RecognitionEventType, val url: String) : Serializable
