/*
 * Checks the ping helper, and LinkManager's choice of link and its template filling. It runs
 * against an in-process JDK HttpServer on a free loopback port, plus a port nobody listens on. The
 * root path answers 200 with no body, and /common/services returns one service set per listed
 * link. Each manager is built after setting landalin.links, and @After clears the property and
 * stops the server. The "links" prefs outlive a manager within a test, which shows that a chosen
 * service set is kept.
 */
package com.landalin.common.link

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.landalin.common.SerialData
import com.landalin.common.models.Environment
import com.landalin.common.models.GPS
import com.landalin.common.models.scripts.Alias
import com.landalin.common.repository.ParamProvider
import com.landalin.common.rest.Metric
import com.landalin.common.utils.ping
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkCheckTest {
    /**
     * Port 0 lets the system pick a free port.
     */
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A length of -1 means the response has no body.
        createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
        // One service set per link of the list, in the same order.
        createContext("/common/services") { ex ->
            val body = """{"services":[{"resources":"r0","analytic":"m0"},{"resources":"$good/files/","analytic":"tcp://127.0.0.1:1883"}]}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * A getter, so the port is read each time it is used.
     */
    private val good: String get() = "http://127.0.0.1:${server.address.port}"
    // A port that was free a moment ago: nothing listens there.
    private val dead = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("links", 0)
    /**
     * The expected values below show the order (longitude, latitude, altitude).
     */
    private val params = ParamProvider("", "").apply { location = GPS(37.6, 55.7, 150.0) }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty(LINKS_PROPERTY)
    }

    // Builds a manager on the production list, replaced by the landalin.links property.
    private fun manager(links: String): LinkManager {
        System.setProperty(LINKS_PROPERTY, links)
        return LinkManager(Environment.production, params, "1", "dev-9", "2.0", prefs)
    }

    /**
     * Records each outcome as a string and ignores the last callback. It waits up to 10 s for the
     * first event and 1 s for a second, so the list holds one or two events in arrival order.
     */
    private fun LinkManager.check(): List<String> {
        val events = LinkedBlockingQueue<String>()
        checkUrls({ events.add("ok") }, { events.add("update $it") }, { events.add("error ${it.message}") },
            { events.add("dead $it") }, {})
        return listOfNotNull(events.poll(10, TimeUnit.SECONDS), events.poll(1, TimeUnit.SECONDS))
    }

    @Test
    fun pingSkipsADeadLinkAndReturnsTheFirstThatAnswers() {
        val metrics = mutableListOf<Metric>()
        // Links are tried in order until one answers: dead fails, good answers, and the third is
        // never tried. One metric per attempt: a null code for dead, 200 for good.
        val (first, failed) = ping(listOf(dead, good, dead + "/never")) { metrics.add(it) }
        assertEquals(good, first)
        assertEquals(listOf(dead), failed)
        assertEquals(listOf(null, 200), metrics.map { it.code })

        // When nothing answers, the result is an empty link and the list of failed ones.
        assertEquals("" to arrayListOf(dead), ping(listOf(dead)) {})
    }

    @Test
    fun linkCheckTakesTheLinkThatAnswersAndItsServiceSet() {
        val manager = manager("$dead, $good")
        assertEquals(listOf("ok", "dead $dead"), manager.check())
        assertEquals(good, manager.externalLink)
        // The MQTT link comes from the second service set, which matches good's place in the list.
        assertEquals("tcp://127.0.0.1:1883", manager.mqttLink)
        // The service set is kept for the next start.
        assertEquals("$good/files/", manager("$dead, $good").process("{RESOURCE_URL}"))

        val error = manager(dead).check().single()
        assertTrue(error, error.startsWith("error LinkManager: url is empty"))
    }

    @Test
    fun processFillsEachTemplate() {
        // The stored resource URL is what {RESOURCE_URL} becomes.
        prefs.edit().putString("RESOURCE_URL_PREF", "http://res/").commit()
        val manager = manager(good).apply { aliases = listOf(Alias("{HOST}", "h.example")) }
        val url = manager.process(
            "{HOST}|{EXTERNAL_URL}|{RESOURCE_URL}|{DEVICE_ID}|{LATITUDE}|{LONGITUDE}|{ALTITUDE}|{LANGUAGE}|{OS}|{CONTENT_ALIAS}|{SERIAL_ID}|{CURRENT_TIME}",
            SerialData("s-1"), listOf("c1", "c2"))
        val parts = url.split("|")
        // Content aliases are joined with ";". Latitude comes before longitude, as the GPS order
        // above implies.
        assertEquals(listOf("h.example", good, "http://res/", "dev-9", "55.7", "37.6", "150.0",
            Locale.getDefault().toString(), "android", "c1;c2", "s-1"), parts.dropLast(1))
        // The time is four digits followed by five dash-separated pairs of digits.
        assertTrue(parts.last(), parts.last().matches(Regex("""\d{4}(-\d\d){5}""")))
        // Without a serial or content aliases their templates stay as they are.
        assertEquals("{SERIAL_ID}{CONTENT_ALIAS}", manager.process("{SERIAL_ID}{CONTENT_ALIAS}"))
    }
}
