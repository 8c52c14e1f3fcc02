/*
 * Receives marker queue updates, framed by Start and Complete signals.
 */
package com.landalin.recognition

interface RecognitionInitializeListener {
    fun recognitionQueueDataChanged(data: InitialData)
}
