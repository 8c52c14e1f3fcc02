package com.talmetro.transceiver.mqtt

/**
 * Callbacks of one MQTTHelper.connect: success once connected, error(message, fatal) on failure.
 * dispose nulls both, releasing what they captured. Callers name the success callback
 * onConnectError.
 */
class Connector(onConnectError: () -> Unit, onMQTTError: (String, Boolean) -> Unit) {
    var success: (() -> Unit)? = onConnectError
    var error: ((String, Boolean) -> Unit)? = onMQTTError

    fun dispose() {
        success = null
        error = null
    }
}
