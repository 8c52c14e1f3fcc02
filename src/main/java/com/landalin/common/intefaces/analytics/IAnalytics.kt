/*
 * Interface for analytics: setup, then sending a Message or a topic and text.
 */
package com.landalin.common.intefaces.analytics

import com.landalin.common.models.analytics.Message

interface IAnalytics {
    fun init()
    fun send(message: Message)
    fun send(topic: String, message: String)
}
