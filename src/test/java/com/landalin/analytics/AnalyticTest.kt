/*
 * Checks that Analytic fills an info message from Koin properties, the ParamProvider location and
 * the debug flag, then publishes it through ISender. The test starts Koin itself with a sender
 * that queues each topic/body pair; @After stops Koin. The body is parsed as JSON and checked
 * field by field.
 */
package com.landalin.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.landalin.common.models.GPS
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.debugDataStore
import com.talmetro.transceiver.interfaces.ISender
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticTest {
    /**
     * Publishing can happen on another thread, so the test waits here with a timeout.
     */
    private val sent = LinkedBlockingQueue<Pair<String, String>>()

    @After
    fun stop() = stopKoin()

    @Test
    fun infoMessageIsFilledAndPublishedToTheAnalyticsTopic() {
        startKoin {
            // Analytic reads these properties: the body must carry device id dev-9 and application
            // id 1.
            properties(mapOf("appId" to "1", "deviceId" to "dev-9", "versionName" to "2.0"))
            modules(module {
                // GPS(37.6, 55.7, null): the assertion below expects latitude 55.7, so the second
                // argument is the latitude.
                single { ParamProvider("", "").apply { location = GPS(37.6, 55.7, null) } }
                single<ISender> { object : ISender {
                    override fun publish(topicName: String, message: String) { sent.add(topicName to message) }
                } }
            })
        }
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // Messages sent while debug is on are flagged as tests.
        runBlocking { PreferencesRepository.getInstanceDebug(ctx.debugDataStore).updateIsOnDebug(true) }
        val analytic = Analytic(ctx)
        // init runs before send.
        analytic.init()
        analytic.send(InfoMessage.detect("pubmedia", "s-1"))

        // If nothing arrives within 10 s, `!!` fails the test with a NullPointerException.
        val (topic, body) = sent.poll(10, TimeUnit.SECONDS)!!
        assertEquals("analytics/common/v4", topic)
        val json = JsonParser.parseString(body).asJsonObject
        assertEquals("detect", json["type"].asString)
        assertEquals("pubmedia", json["marker"].asJsonObject["id"].asString)
        assertEquals("s-1", json["serial"].asJsonObject["id"].asString)
        assertEquals("dev-9", json["device"].asJsonObject["id"].asString)
        val application = json["application"].asJsonObject
        assertEquals("1", application["id"].asString)
        // The session id in the body must equal the one this Analytic instance exposes.
        assertEquals(analytic.sessionId, application["sessionId"].asString)
        assertEquals(55.7, json["gps"].asJsonObject["latitude"].asDouble, 0.0)
        // true because debug mode was switched on before init.
        assertEquals(true, json["test"].asBoolean)
    }
}
