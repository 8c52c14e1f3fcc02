/*
 * Enriches outgoing analytics messages and routes them by type: info messages are published as
 * JSON to a fixed topic through the injected sender, and error messages are logged and reported to
 * Sentry as error-level events. Enrichment runs in a coroutine on the IO dispatcher under a
 * supervisor job, so one failed send does not cancel the others. Call init before send, or
 * messages carry the empty initial session id. Publishing and Sentry capture share one lock.
 */
package com.landalin.analytics

import android.content.Context
import android.util.Log

import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.DebugPreference
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.Application
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.analytics.Message
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.debugDataStore
import com.talmetro.transceiver.interfaces.ISender

import io.sentry.Sentry
import io.sentry.event.Event
import io.sentry.event.EventBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Analytic (context: Context): IAnalytics, KoinComponent {
    private val params: ParamProvider by inject()
    private val helper: ISender by inject()

    /**
     * Koin properties are read once at construction, and a missing one falls back to an empty
     * string.
     */
    private val appId = getKoin().getProperty("appId", "")
    private val deviceId = getKoin().getProperty("deviceId", "")
    private val externalVersion = getKoin().getProperty("versionName", "")

    private val LOCK = Any()
    private val debugPreferences = PreferencesRepository.getInstanceDebug(context.debugDataStore)
    private val debugPreferencesFlow: Flow<DebugPreference> = debugPreferences.debugPreferencesFlow
    var sessionId: String = ""
    private val coroutineJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.IO)
    private val TAG = "Analytic"

    override fun init() {
        // Each call replaces the session id with the current epoch time in milliseconds, so
        // messages sent after it belong to a new session.
        sessionId = System.currentTimeMillis().toString()
    }

    override fun send(message: Message) {
        coroutineScope.launch {
            // Takes the current debug preference and suspends until the flow emits one, so the
            // test flag reflects the setting at send time.
            val debugPreference = debugPreferencesFlow.first()
            val onDebug = debugPreference.isOnDebug
            message.setIsTest(onDebug)
            message.setDevice(deviceId)
            message.application = Application(appId, externalVersion, sessionId)
            message.gps = params.location
            // Messages of any other subtype are enriched but neither published nor reported.
            when(message) {
                is InfoMessage -> send("analytics/common/v4", message.getGson())
                is ErrorMessage -> sendError(message)
            }
        }
    }

    override fun send(topic: String, message: String) {
        // The lock serializes publishes from concurrent send coroutines and from direct callers of
        // this overload.
        synchronized(LOCK) {
            helper.publish(topic, message)
        }
    }

    private fun sendError (message: ErrorMessage) {
        synchronized(LOCK) {
            Log.d(TAG, "publish: err ${message.getGson()}")
            Sentry.capture(EventBuilder().withMessage(message).withLevel(Event.Level.ERROR))
        }
    }

    /**
     * The message type becomes the event message and the free text goes to extras, while ids, gps,
     * device and application fields become tags only when they are non-null.
     */
    private fun EventBuilder.withMessage(message: ErrorMessage): EventBuilder {
        withMessage(message.type)
        message.ids?.markerId?.let { markerId ->
            withTag("markerId", markerId)
        }
        message.gps?.let { gps ->
            withTag("gps", gps.toString())
        }
        message.ids?.sceneId?.let { sceneId ->
            withTag("sceneId", sceneId)
        }
        message.ids?.contentId?.let { contentId ->
            withTag("contentId", contentId)
        }
        message.message?.let { text ->
            withExtra("message", text)
        }
        message.device?.id?.let {deviceId ->
            withTag("deviceId", deviceId)
        }
        message.application?.let { application ->
            application.id?.let {
                withTag("appId", it)
            }
        }
        message.application?.let { application ->
            application.sessionId?.let {
                withTag("sessionId", it)
            }
        }
        return this
    }
}
