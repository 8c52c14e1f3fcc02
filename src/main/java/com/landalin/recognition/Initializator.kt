/*
 * Holds a nullable success callback; dispose clears it so it cannot be invoked again.
 */
package com.landalin.recognition

class Initializator(var success: (() -> Unit)?) {
    fun dispose() {
        success = null
    }
}
