/*
 * Declares the receiving side: per-topic message subjects, a reconnection stream and unsubscribing
 * from a topic.
 */
package com.talmetro.transceiver.interfaces

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface IReceiver {
    fun observeReconnection(): Observable<Any>
    fun observe(topicName: String): PublishSubject<String>
    fun unsubscribe(topicName: String)
}
