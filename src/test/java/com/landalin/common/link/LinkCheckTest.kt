package com.landalin.common.link

import com.landalin.common.rest.Metric
import com.landalin.common.utils.ping
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LinkCheckTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
        start()
    }
    private val good = "http://127.0.0.1:${server.address.port}"
    // A port that was free a moment ago: nothing listens there.
    private val dead = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"

    @After
    fun stop() = server.stop(0)

    @Test
    fun pingSkipsADeadLinkAndReturnsTheFirstThatAnswers() {
        val metrics = mutableListOf<Metric>()
        val (first, failed) = ping(listOf(dead, good, dead + "/never")) { metrics.add(it) }
        assertEquals(good, first)
        assertEquals(listOf(dead), failed)
        assertEquals(listOf(null, 200), metrics.map { it.code })

        assertEquals("" to arrayListOf(dead), ping(listOf(dead)) {})
    }
}
