package com.landalin.albums

import android.content.Context
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.landalin.albums.di.albumModule
import com.landalin.albums.service.AlbumData
import com.landalin.albums.util.AlbumsSearcher
import com.landalin.albums.util.save
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.ILinkHandler
import com.landalin.common.link.LinkManager
import com.landalin.common.models.Environment
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.Message
import com.landalin.common.models.scripts.Alias
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.playerDataStore
import com.landalin.core.adapters.paging.AlbumsPagingUpdater
import com.landalin.core.adapters.paging.DataVT
import com.landalin.core.adapters.paging.ItemProvider
import com.landalin.core.adapters.paging.PTTop
import com.landalin.core.adapters.paging.RxPagingAdapter
import com.landalin.person.PersonHandler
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
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

/** Albums, their pages and persons against the server stand-in (REST, MQTT full messages, downloads). */
@RunWith(RobolectricTestRunner::class)
class AlbumsAndPersonsTest {
    companion object {
        // A free MQTT port: other runs on this machine may hold 1883, which MQTTHelper always dials.
        private val mqttPort = ServerSocket(0).use { it.localPort }

        @BeforeClass @JvmStatic
        fun startServer() {
            StubServer.start(File("stubs/server/data"), 0, mqttPort)
            System.setProperty("landalin.links", StubServer.baseUrl() + "/")
        }

        @AfterClass @JvmStatic
        fun stopServer() = StubServer.stop()
    }

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var client: MqttAsyncClient
    private val transceiver = object : ITransceiver {
        override fun observeReconnection(): Observable<Any> = Observable.never()
        override fun observe(topicName: String): Observable<String> = Observable.create { e ->
            client.subscribe(topicName, 0) { _, m -> e.onNext(String(m.payload)) }
        }
        override fun unsubscribe(topicName: String) { client.unsubscribe(topicName) }
        override fun publish(topicName: String, message: String) { client.publish(topicName, message.toByteArray(), 1, false) }
    }
    private val activated = LinkedBlockingQueue<String>()
    private val albumsDir get() = File(ctx.getExternalFilesDir(null), ALBUM_FOLDER)
    private fun cache(path: String) = File(ctx.externalCacheDir, path)

    private fun startApp() {
        startKoin {
            properties(mapOf("appId" to "1", "deviceId" to "dev1"))
            modules(albumModule, personModule, module {
                single<IAnalytics> { object : IAnalytics {
                    override fun init() {}
                    override fun send(message: Message) {}
                    override fun send(topic: String, message: String) {}
                } }
                single<ITransceiver> { transceiver }
                single { LinkManager(Environment.testing, ParamProvider("", ""), "1", "dev1", "1.1.3",
                    ctx.getSharedPreferences("LINKS", 0)) } bind ILinkHandler::class
                single(named("socialNetworkPrefs")) { ctx.getSharedPreferences("SOCIAL", 0) }
                factory { (sub: String) -> File(ctx.externalCacheDir, sub).apply { mkdirs() } }
                factory { (sub: String, _: Boolean) -> File(ctx.getExternalFilesDir(null), sub).apply { mkdirs() }.absolutePath }
                factory { (postfix: Any) -> DownloadManager(ctx.getSharedPreferences("DOWNLOADED_FILES", 0),
                    File(ctx.externalCacheDir, "/temp/loader$postfix").path,
                    object : TimingListener { override fun onLoading(url: String, loading: Long, fileSize: Long) {} }) }
                factory { (prefix: String, type: String, id: String, reload: ((Boolean) -> Unit)?) ->
                    DatasetUpdater(prefix, type, id, reload, get(), get(), get(), object : IMarkersEventListener {
                        override fun activate(path: String) { activated.add(path) }
                        override fun activateAll(all: List<String>) { activated.addAll(all) }
                        override fun deactivate(id: String) {}
                        override fun deactivateAll(all: List<String>) {}
                    })
                }
                factory { (prefix: String, type: String, id: String, reconnect: ((String) -> Unit)?) ->
                    ScriptUpdater(prefix, type, id, reconnect, get(), get(), get(), object : IScriptsEventListener {
                        override fun trigger(id: String) {}
                        override fun addAliases(aliases: List<Alias>) {}
                    }, "dev1", PreferencesRepository.getInstancePlayerPref(ctx.playerDataStore))
                }
            })
        }
    }

    @Before
    fun connect() {
        getDatabase(ctx)
        client = MqttAsyncClient("tcp://127.0.0.1:$mqttPort", "dev${System.nanoTime()}", MemoryPersistence())
        client.connect().waitForCompletion()
        startApp()
    }

    @After
    fun disconnect() {
        stopKoin()
        client.disconnect()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun handler() = getKoin().get<AlbumsHandler>()

    @Test
    fun albumByCodeIsStoredDownloadedAndReloadedAfterRestart() {
        val found = LinkedBlockingQueue<String>()
        handler().onBarcodeFound("1001", { album, _ -> found.add(album.albumData.metaData.id) }, { found.add("error $it") })
        assertEquals("1001", found.poll(10, TimeUnit.SECONDS))
        waitFor("dataset and script") {
            File(cache("/albums/1001/dataset"), "alb1001b.xml").exists() && File(cache("/albums/1001/script"), "scripts.xml").exists()
        }
        assertTrue(File(albumsDir, "albums_list.json").readText().contains("\"1001\""))

        stopKoin()
        startApp()
        activated.clear()
        handler().loadAlbumWithoutConnection()
        assertEquals(listOf("1001"), handler().getAlbums().map { it.albumData.metaData.id })
        assertTrue(activated.any { it.endsWith("alb1001a.xml") })
    }

    @Test
    fun unknownCodeReportsItsError() {
        val errors = LinkedBlockingQueue<String>()
        handler().onBarcodeFound("9999", { _, _ -> errors.add("found") }, { errors.add(it) })
        assertEquals("Album not exist", errors.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun expiredAlbumIsCleanedAndPinnedKept() {
        val json = File("stubs/server/data/albums/1001.json").readText()
        val albums = listOf("1001" to false, "1002" to true).map { (id, pinned) ->
            Gson().fromJson(json.replace("1001", id), AlbumData::class.java).apply {
                metaData.isPinned = pinned
                metaData.downloadTimestamp = 1
                File(cache("/albums/$id/dataset"), "m$id.xml").apply { parentFile!!.mkdirs() }.writeText("x")
            }
        }
        albums.save(albumsDir)
        handler().loadAlbumWithoutConnection()
        assertFalse(File(cache("/albums/1001/dataset"), "m1001.xml").exists())
        assertTrue(File(cache("/albums/1002/dataset"), "m1002.xml").exists())
    }

    @Test
    fun topAndSearchReturnPages() {
        val searcher = AlbumsSearcher()
        assertEquals(listOf("1001"), searcher.search("red", 0, 30).blockingFirst().map { it.metaData.id })
        assertEquals(listOf("1002"), searcher.top(1, 30).blockingFirst().map { it.metaData.id })

        val updater = AlbumsPagingUpdater(object : ItemProvider<AlbumVM>(PTTop) {
            override fun load(offset: Int, count: Int) = searcher.top(offset, count).map { it.map(::AlbumVM) }
        })
        val adapter = object : RxPagingAdapter<AlbumVM, RecyclerView.ViewHolder>(CompositeDisposable(), updater,
            object : DiffUtil.ItemCallback<AlbumVM>() {
                override fun areItemsTheSame(oldItem: AlbumVM, newItem: AlbumVM) = oldItem.albumData.metaData.id == newItem.albumData.metaData.id
                override fun areContentsTheSame(oldItem: AlbumVM, newItem: AlbumVM) = true
            }, true) {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = items.size
        }
        waitFor("first page") { adapter.items.count { it is DataVT } == 2 }
        assertEquals(30, updater.count)
        assertTrue(updater.isReachedEndOfList)
    }

    @Test
    fun signedInIdYieldsPersonDataAndLogoutRemovesIt() {
        ctx.getSharedPreferences("SOCIAL", 0).edit().putString("FB_USER_ID", "fb-7").commit()
        val persons = getKoin().get<PersonHandler>()
        persons.update()
        waitFor("person dataset and script") {
            File(cache("/person/person7/dataset"), "per7card.xml").exists() && File(cache("/person/person7/script"), "scripts.xml").exists()
        }
        persons.delete()
        persons.unsubscribe()
        persons.onDestroy()
        assertFalse(cache("/person/person7").exists())
    }
}
