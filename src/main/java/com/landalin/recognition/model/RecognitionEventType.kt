/*
 * Gson maps these constants to and from the snake_case strings in JSON.
 */
package com.landalin.recognition.model

import com.google.gson.annotations.SerializedName

enum class RecognitionEventType {
    @SerializedName("marker_activate")
    MarkerActivate,
    @SerializedName("marker_deactivate")
    MarkerDeactivate
}
