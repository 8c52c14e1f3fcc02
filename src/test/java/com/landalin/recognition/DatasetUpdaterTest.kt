/*
 * Runs DatasetUpdater against the stub server and a real MQTT client. The test copies the stub
 * data and moves alb1001b's xml and dat files into an extra folder, so they are not in the full
 * dataset. It then starts the server and Koin with folder and downloader bindings, and connects a
 * Paho client. After update(), only alb1001a.xml should be activated. A marker_activate event
 * published on the events topic should then bring in alb1001b.xml from the extra url. Any
 * analytics message counts as an error.
 */
package com.landalin.recognition

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.landalin.common.SerialData
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.ILinkHandler
import com.landalin.common.models.analytics.Message
import com.talmetro.downloader.DownloadManager
import com.talmetro.downloader.TimingListener
import com.talmetro.transceiver.interfaces.ITransceiver
import io.reactivex.Observable
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * DatasetUpdater against the server stand-in (stubs/server): the retained full message of album
 * 1001, then a marker_activate event for a marker outside the full dataset.
 */
@RunWith(RobolectricTestRunner::class)
class DatasetUpdaterTest {
    /**
     * The nanoTime suffix gives each run its own folder under the system temp directory.
     */
    private val root = File(System.getProperty("java.io.tmpdir"), "dataset-updater-test-" + System.nanoTime())
    private val errors = CopyOnWriteArrayList<String>()

    @After
    fun tearDown() {
        StubServer.stop()
        stopKoin()
        root.deleteRecursively()
    }

    @Test
    fun loadsTheFullDatasetThenAnActivatedMarker() {
        val data = File(root, "data")
        // A copy, so the renames below leave the stub data that other tests read unchanged.
        File("stubs/server/data").copyRecursively(data)
        val extra = File(data, "extra").apply { mkdirs() }
        // Moving both b files out makes alb1001b reachable only through the extra folder, not
        // through the album's dataset.
        listOf("xml", "dat").forEach { File(data, "groups/album/1001/dataset/alb1001b.$it").renameTo(File(extra, "alb1001b.$it")) }
        // A free MQTT port: other runs on this machine may hold 1883.
        val mqttPort = ServerSocket(0).use { it.localPort }
        StubServer.start(data, 0, mqttPort)

        val context = ApplicationProvider.getApplicationContext<Context>()
        startKoin {
            modules(module {
                factory { (sub: String) -> File(root, sub).apply { mkdirs() } }
                factory { (postfix: Any) ->
                    DownloadManager(context.getSharedPreferences("DOWNLOADED_FILES", 0), File(root, "/temp/loader$postfix").path,
                        object : TimingListener { override fun onLoading(url: String, loading: Long, fileSize: Long) {} })
                }
            })
        }
        // Connected synchronously before the transceiver uses it; MemoryPersistence keeps no files
        // on disk.
        val client = MqttAsyncClient("tcp://127.0.0.1:$mqttPort", "dataset-test", MemoryPersistence()).apply { connect().waitForCompletion() }
        val transceiver = object : ITransceiver {
            override fun observeReconnection(): Observable<Any> = Observable.never()
            // Each observe subscribes at QoS 0 and forwards each payload as a string; the emitter
            // never completes.
            override fun observe(topicName: String): Observable<String> = Observable.create { e ->
                client.subscribe(topicName, 0) { _, m -> e.onNext(String(m.payload)) }
            }
            override fun unsubscribe(topicName: String) { client.unsubscribe(topicName) }
            // Publishes at QoS 1, not retained.
            override fun publish(topicName: String, message: String) { client.publish(topicName, message.toByteArray(), 1, false) }
        }
        val activated = CopyOnWriteArrayList<String>()
        val updater = DatasetUpdater("/1001", "album", "1001",
            transceiver = transceiver,
            linkHandler = object : ILinkHandler {
                // externalLink is the server's base url, and process returns urls unchanged, so
                // downloads go straight to the stub server.
                override var externalLink = StubServer.baseUrl()
                override fun process(url: String, serialData: SerialData?, contentAliasArr: List<String>) = url
            },
            analytic = object : IAnalytics {
                override fun init() {}
                // Any analytics message is recorded as an error, and the test expects none.
                override fun send(message: Message) { errors += message.toString() }
                override fun send(topic: String, message: String) {}
            },
            activator = object : IMarkersEventListener {
                // Only file names are kept, so the assertions don't depend on the temp folder's
                // path.
                override fun activate(path: String) { activated += File(path).name }
                override fun activateAll(all: List<String>) { activated += all.map { File(it).name } }
                override fun deactivate(id: String) {}
                override fun deactivateAll(all: List<String>) {}
            })

        updater.update()
        waitFor { activated.isNotEmpty() }
        // Only alb1001a arrives with the full dataset, since alb1001b's files were moved out.
        assertEquals(listOf("alb1001a.xml"), activated)

        // Published through the same client, the event reaches the updater's subscription to the
        // events topic.
        transceiver.publish("recognition/1.0/album/events/1001/android/vuforia",
            """{"id":"alb1001b","type":"marker_activate","url":"${StubServer.baseUrl()}/files/extra/alb1001b.zip"}""")
        waitFor { activated.size == 2 }
        assertEquals("alb1001b.xml", activated[1])
        // Neither step may have sent an analytics message.
        assertEquals(emptyList<String>(), errors)
        client.disconnect()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Drains the main looper's posted work between polls, where results delivered to the
            // main thread run. The wait gives up after 10 seconds and reports the errors
            // collected.
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out; errors: $errors" }
            Thread.sleep(20)
        }
    }
}
