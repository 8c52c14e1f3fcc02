/*
 * Builds the Koin graph the albums and person modules need in tests, with a transceiver backed by
 * a Paho MQTT client connected to StubServer. The companion's startServer starts the server once,
 * on an MQTT port picked when the class loads, and points landalin.links at its base URL. For each
 * test, connect opens the database and the client, startApp builds the graph, and stop tears both
 * down, so the order is startServer, connect, startApp, then stop. Files resolve under the
 * Robolectric context's external cache and files dirs, the same ones tests read through cache.
 */
package com.landalin.albums

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.landalin.albums.di.albumModule
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.ILinkHandler
import com.landalin.common.link.LinkManager
import com.landalin.common.models.Environment
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.Message
import com.landalin.common.models.scripts.Alias
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.playerDataStore
import com.landalin.person.di.personModule
import com.landalin.player.IScriptsEventListener
import com.landalin.player.ScriptUpdater
import com.landalin.player.database.getDatabase
import com.landalin.recognition.DatasetUpdater
import com.landalin.recognition.IMarkersEventListener
import com.talmetro.downloader.DownloadManager
import com.talmetro.downloader.TimingListener
import com.talmetro.transceiver.interfaces.ITransceiver
import io.reactivex.Observable
import java.io.File
import java.net.ServerSocket
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertTrue
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/**
 * What ArginApp's Koin modules give the albums and persons parts, for tests against the server
 * stand-in: a Paho client as the transceiver, and [markers] for the engine.
 */
class AlbumsServerEnv(
    private val markers: IMarkersEventListener = object : IMarkersEventListener {
        /**
         * The default listener drops every marker event, for tests that don't check activations.
         */
        override fun activate(path: String) {}
        override fun activateAll(all: List<String>) {}
        override fun deactivate(id: String) {}
        override fun deactivateAll(all: List<String>) {}
    }
) {
    // ScriptUpdater needs a listener; this one ignores triggers and aliases.
    private val scripts = object : IScriptsEventListener {
        override fun trigger(id: String) {}
        override fun addAliases(aliases: List<Alias>) {}
    }

    companion object {
        // A free MQTT port: other runs on this machine may hold 1883, which MQTTHelper always dials.
        private val mqttPort = ServerSocket(0).use { it.localPort }

        fun startServer() {
            StubServer.start(File("stubs/server/data"), 0, mqttPort)
            // LinkManager reads this property as its link list. The trailing slash is appended to
            // the base URL.
            System.setProperty("landalin.links", StubServer.baseUrl() + "/")
        }
    }

    val ctx: Context = ApplicationProvider.getApplicationContext()
    // Assigned in connect. Any transceiver call before that throws
    // UninitializedPropertyAccessException.
    private lateinit var client: MqttAsyncClient
    private val transceiver = object : ITransceiver {
        // Never emits, so no reconnection handling is ever triggered.
        override fun observeReconnection(): Observable<Any> = Observable.never()
        // Each subscriber to the Observable issues its own MQTT subscribe at QoS 0. Payloads are
        // decoded with the default charset, and the stream never completes.
        override fun observe(topicName: String): Observable<String> = Observable.create { e ->
            client.subscribe(topicName, 0) { _, m -> e.onNext(String(m.payload)) }
        }
        override fun unsubscribe(topicName: String) { client.unsubscribe(topicName) }
        // Published at QoS 1 and not retained.
        override fun publish(topicName: String, message: String) { client.publish(topicName, message.toByteArray(), 1, false) }
    }

    // File(parent, child) keeps a leading slash as a child path, so "/albums/..." lands under
    // externalCacheDir.
    fun cache(path: String) = File(ctx.externalCacheDir, path)

    fun connect() {
        getDatabase(ctx)
        // The nanoTime suffix gives each test its own client id, so a broker session left under an
        // old id is not reused. MemoryPersistence keeps nothing on disk.
        client = MqttAsyncClient("tcp://127.0.0.1:$mqttPort", "dev${System.nanoTime()}", MemoryPersistence())
        // Blocks until the connection is made; a failure throws here.
        client.connect().waitForCompletion()
    }

    fun startApp(vararg more: Module) {
        startKoin {
            properties(mapOf("appId" to "1", "deviceId" to "dev1"))
            // Definitions in `more` come after the base modules, so a test can add its own.
            modules(albumModule, personModule, module {
                single<IAnalytics> { object : IAnalytics {
                    override fun init() {}
                    override fun send(message: Message) {}
                    override fun send(topic: String, message: String) {}
                } }
                single<ITransceiver> { transceiver }
                // One LinkManager for the testing environment, also bound as ILinkHandler, so both
                // types resolve to the same instance.
                single { LinkManager(Environment.testing, ParamProvider("", ""), "1", "dev1", "1.1.3",
                    ctx.getSharedPreferences("LINKS", 0)) } bind ILinkHandler::class
                single(named("socialNetworkPrefs")) { ctx.getSharedPreferences("SOCIAL", 0) }
                // Koin picks among these factories by the requested type. This one returns a cache
                // subfolder File, created on every resolution. The next returns an absolute path
                // String under the files dir, and its Boolean is ignored.
                factory { (sub: String) -> File(ctx.externalCacheDir, sub).apply { mkdirs() } }
                factory { (sub: String, _: Boolean) -> File(ctx.getExternalFilesDir(null), sub).apply { mkdirs() }.absolutePath }
                // A new DownloadManager on each resolution, with a temp folder per postfix.
                // Loading timings are ignored.
                factory { (postfix: Any) -> DownloadManager(ctx.getSharedPreferences("DOWNLOADED_FILES", 0),
                    File(ctx.externalCacheDir, "/temp/loader$postfix").path,
                    object : TimingListener { override fun onLoading(url: String, loading: Long, fileSize: Long) {} }) }
                // Given this env's markers listener, so dataset activations reach the queue of the
                // test that built the env.
                factory { (prefix: String, type: String, id: String, reload: ((Boolean) -> Unit)?) ->
                    DatasetUpdater(prefix, type, id, reload, get(), get(), get(), markers)
                }
                factory { (prefix: String, type: String, id: String, reconnect: ((String) -> Unit)?) ->
                    ScriptUpdater(prefix, type, id, reconnect, get(), get(), get(), scripts, "dev1",
                        PreferencesRepository.getInstancePlayerPref(ctx.playerDataStore))
                }
            }, *more)
        }
    }

    fun stop() {
        stopKoin()
        client.disconnect()
    }

    // Fails with "timed out: <what>" about 15 s after the first call. Each pass runs the main
    // looper's pending tasks so callbacks posted there execute, then sleeps 100 ms so background
    // threads can progress. If the condition already holds, it returns at once.
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }
}
