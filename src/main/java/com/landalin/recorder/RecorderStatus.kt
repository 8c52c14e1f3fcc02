/*
 * Lifecycle states of ARRecorder; IN_START and IN_STOP wait for the next frame.
 */
package com.landalin.recorder

enum class RecorderStatus {
    RUNNING,
    IN_START,
    IN_STOP,
    STOP,
    ERROR
}
