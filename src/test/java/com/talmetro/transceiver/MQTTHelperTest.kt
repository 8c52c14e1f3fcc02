package com.talmetro.transceiver

import com.talmetro.transceiver.mqtt.Connector
import com.talmetro.transceiver.mqtt.MQTTHelper
import io.moquette.broker.Server
import io.moquette.broker.config.MemoryConfig
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MQTTHelper always dials port 1883, so the broker listens there, on 127.0.0.1 only. */
@RunWith(RobolectricTestRunner::class)
class MQTTHelperTest {
    @get:Rule val folder = TemporaryFolder()
    private val broker = Server()
    private val helper = MQTTHelper()
    private val events = LinkedBlockingQueue<String>()
    private val connector = Connector({ events.add("connected") }, { message, fatal -> events.add("error $fatal $message") })

    @Before
    fun startBroker() {
        broker.startServer(MemoryConfig(Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", "1883")
            setProperty("websocket_port", "disabled")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
        }))
    }

    @After
    fun stopBroker() {
        // Disconnect first so that the client does not see the broker drop it.
        helper.disconnect()
        broker.stopServer()
    }

    @Test
    fun publishesAndReceivesThroughTransceiver() {
        helper.connect("http://127.0.0.1", "device1", folder.root.path, connector)
        assertEquals("connected", events.poll(10, TimeUnit.SECONDS))
        // The helper fills both constructor parameters.
        val transceiver = Transceiver(helper, helper)
        val received = LinkedBlockingQueue<String>()
        transceiver.observe("scripts/1.10/public/full/1/android").subscribe { received.add(it) }
        // Gives the subscription time to reach the broker; a message published before that would
        // have no subscriber.
        Thread.sleep(300)
        transceiver.publish("scripts/1.10/public/full/1/android", "{\"source\":\"x\"}")
        assertEquals("{\"source\":\"x\"}", received.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun reportsFailedConnection() {
        helper.connect("127.0.0.2", "device2", folder.root.path, connector)
        // The long wait leaves room for the connection attempt to fail.
        val event = events.poll(20, TimeUnit.SECONDS)
        assertTrue(event, event?.startsWith("error true connect on failure") == true)
    }
}
