/*
 * Routes outgoing messages to the sender and topic streams from the receiver, keeping one subject
 * per topic in a map shared by all instances until unsubscribe drops it.
 */
package com.talmetro.transceiver

import com.talmetro.transceiver.interfaces.IReceiver
import com.talmetro.transceiver.interfaces.ISender
import com.talmetro.transceiver.interfaces.ITransceiver
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class Transceiver(private val receiver: IReceiver,
                  private val sender: ISender) : ITransceiver {

    override fun observeReconnection(): Observable<Any> {
        return receiver.observeReconnection()
    }

    override fun publish(topicName: String, message: String) {
        sender.publish(topicName, message)
    }

    override fun observe(topicName: String): Observable<String> {
        // Reuse the subject of a topic that is already observed
        val subject = synchronized(subjectsMap) {
            subjectsMap[topicName] ?: receiver.observe(topicName).also { subjectsMap[topicName] = it }
        }
        // hide() keeps callers from casting back and pushing values into the subject.
        return subject.hide()
    }

    override fun unsubscribe(topicName: String) {
        // Only cached topics reach the receiver, so a repeated unsubscribe does nothing.
        if (subjectsMap.containsKey(topicName)) {
            subjectsMap.remove(topicName)
            receiver.unsubscribe(topicName)
        }
    }

    companion object {
        val subjectsMap = ConcurrentHashMap<String, PublishSubject<String>>()
    }


}
