/*
 * Holds one read-only withAudio flag for the microphone setting.
 */
package com.landalin.common.models

data class MicrophoneEnabled(
        val withAudio: Boolean
)
