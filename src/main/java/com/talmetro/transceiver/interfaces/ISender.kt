/*
 * Declares the sending side: publishing a string message to a named topic.
 */
package com.talmetro.transceiver.interfaces

interface ISender {
    fun publish(topicName: String, message: String)
}
