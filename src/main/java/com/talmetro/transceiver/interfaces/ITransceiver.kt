/*
 * Joins receiving and publishing in one contract, where observe returns a plain Observable
 * instead.
 */
package com.talmetro.transceiver.interfaces

import io.reactivex.Observable

interface ITransceiver {
    fun observeReconnection(): Observable<Any>
    fun observe(topicName: String): Observable<String>
    fun unsubscribe(topicName: String)
    fun publish(topicName: String, message: String)
}
