/*
 * Tests the albums handler, the albums searcher with its paging adapter, and the person handler
 * against the StubServer, which the companion starts once before all tests and stops after all.
 * Each test gets a fresh Koin graph from AlbumsServerEnv: connect, then startApp, and disconnect
 * tears it down. Handler callbacks can arrive on other threads, so results go into
 * LinkedBlockingQueues that are polled with timeouts. Files written in the background are awaited
 * with waitFor, which also runs the main looper's pending tasks. The markers listener puts every
 * activated path into a queue, so a test can check which dataset files reached the engine.
 */
package com.landalin.albums

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.landalin.albums.service.AlbumData
import com.landalin.albums.util.AlbumsSearcher
import com.landalin.albums.util.save
import com.landalin.core.adapters.paging.AlbumsPagingUpdater
import com.landalin.core.adapters.paging.DataVT
import com.landalin.core.adapters.paging.ItemProvider
import com.landalin.core.adapters.paging.PTTop
import com.landalin.core.adapters.paging.RxPagingAdapter
import com.landalin.person.PersonHandler
import com.landalin.recognition.IMarkersEventListener
import io.reactivex.disposables.CompositeDisposable
import java.io.File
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
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import stub.server.StubServer

/** Albums, their pages and persons against the server stand-in (REST, MQTT full messages, downloads). */
@RunWith(RobolectricTestRunner::class)
class AlbumsAndPersonsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = AlbumsServerEnv.startServer()

        @AfterClass @JvmStatic
        fun stopServer() = StubServer.stop()
    }

    /**
     * Gets the paths from activate and activateAll. Deactivations are ignored, so the queue only
     * grows until a test clears it.
     */
    private val activated = LinkedBlockingQueue<String>()
    private val env = AlbumsServerEnv(object : IMarkersEventListener {
        override fun activate(path: String) { activated.add(path) }
        override fun activateAll(all: List<String>) { activated.addAll(all) }
        override fun deactivate(id: String) {}
        override fun deactivateAll(all: List<String>) {}
    })
    private val ctx = env.ctx
    /**
     * Computed again on each read: the folder under the app's external files dir that holds
     * albums_list.json.
     */
    private val albumsDir get() = File(ctx.getExternalFilesDir(null), ALBUM_FOLDER)
    private fun cache(path: String) = env.cache(path)
    private fun waitFor(what: String, condition: () -> Boolean) = env.waitFor(what, condition)

    /**
     * The MQTT client opened by env.connect is what the graph's transceiver subscribes through, so
     * connect runs before startApp builds the graph.
     */
    @Before
    fun connect() {
        env.connect()
        env.startApp()
    }

    @After
    fun disconnect() = env.stop()

    /**
     * Resolved from the current Koin context on each call, so after stopKoin and startApp it
     * returns the new graph's handler, not the old one.
     */
    private fun handler() = getKoin().get<AlbumsHandler>()

    @Test
    fun albumByCodeIsStoredDownloadedAndReloadedAfterRestart() {
        val found = LinkedBlockingQueue<String>()
        // Both callbacks write to one queue, with the error prefixed by "error", so a failure
        // shows up in the assertion message instead of as a null from a timeout.
        handler().onBarcodeFound("1001", { album, _ -> found.add(album.albumData.metaData.id) }, { found.add("error $it") })
        assertEquals("1001", found.poll(10, TimeUnit.SECONDS))
        // The dataset and script download after the album is reported, into
        // externalCacheDir/albums/1001/... as cache() builds it.
        waitFor("dataset and script") {
            File(cache("/albums/1001/dataset"), "alb1001b.xml").exists() && File(cache("/albums/1001/script"), "scripts.xml").exists()
        }
        assertTrue(File(albumsDir, "albums_list.json").readText().contains("\"1001\""))

        // Simulates a restart: stopKoin drops every singleton and startApp builds new ones.
        // Clearing the queue leaves only the activations made by the offline load.
        stopKoin()
        env.startApp()
        activated.clear()
        // Rebuilds the album list from albums_list.json. Besides restoring 1001, this must
        // activate its alb1001a.xml dataset.
        handler().loadAlbumWithoutConnection()
        assertEquals(listOf("1001"), handler().getAlbums().map { it.albumData.metaData.id })
        assertTrue(activated.any { it.endsWith("alb1001a.xml") })
    }

    @Test
    fun unknownCodeReportsItsError() {
        val errors = LinkedBlockingQueue<String>()
        handler().onBarcodeFound("9999", { _, _ -> errors.add("found") }, { errors.add(it) })
        // The server's error text reaches the error callback as it is.
        assertEquals("Album not exist", errors.poll(10, TimeUnit.SECONDS))
    }

    @Test
    fun expiredAlbumIsCleanedAndPinnedKept() {
        // Read relative to the working directory. Replacing the id text makes 1002 a copy of 1001.
        val json = File("stubs/server/data/albums/1001.json").readText()
        val albums = listOf("1001" to false, "1002" to true).map { (id, pinned) ->
            Gson().fromJson(json.replace("1001", id), AlbumData::class.java).apply {
                metaData.isPinned = pinned
                // A timestamp of 1 ms after the epoch makes both albums old. Only the unpinned
                // one's dataset file is expected to be removed.
                metaData.downloadTimestamp = 1
                File(cache("/albums/$id/dataset"), "m$id.xml").apply { parentFile!!.mkdirs() }.writeText("x")
            }
        }
        // Writes the list to albumsDir, where loadAlbumWithoutConnection reads it.
        albums.save(albumsDir)
        handler().loadAlbumWithoutConnection()
        assertFalse(File(cache("/albums/1001/dataset"), "m1001.xml").exists())
        assertTrue(File(cache("/albums/1002/dataset"), "m1002.xml").exists())
    }

    @Test
    fun topAndSearchReturnPages() {
        val searcher = AlbumsSearcher()
        // Arguments are (offset, count). top starts at offset 1, so the expected page holds only
        // 1002.
        assertEquals(listOf("1001"), searcher.search("red", 0, 30).blockingFirst().map { it.metaData.id })
        assertEquals(listOf("1002"), searcher.top(1, 30).blockingFirst().map { it.metaData.id })

        // Maps each page of AlbumData to AlbumVM for the adapter.
        val updater = AlbumsPagingUpdater(object : ItemProvider<AlbumVM>(PTTop) {
            override fun load(offset: Int, count: Int) = searcher.top(offset, count).map { it.map(::AlbumVM) }
        })
        // The adapter never creates views; only its items list is checked. Because
        // areContentsTheSame is always true, items with the same id count as unchanged.
        val adapter = object : RxPagingAdapter<AlbumVM, RecyclerView.ViewHolder>(CompositeDisposable(), updater,
            object : DiffUtil.ItemCallback<AlbumVM>() {
                override fun areItemsTheSame(oldItem: AlbumVM, newItem: AlbumVM) = oldItem.albumData.metaData.id == newItem.albumData.metaData.id
                override fun areContentsTheSame(oldItem: AlbumVM, newItem: AlbumVM) = true
            }, true) {
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = items.size
        }
        // Counts only DataVT entries and ignores any other row types; the top list yields two
        // albums.
        waitFor("first page") { adapter.items.count { it is DataVT } == 2 }
        assertEquals(30, updater.count)
        assertTrue(updater.isReachedEndOfList)
    }

    @Test
    fun signedInIdYieldsPersonDataAndLogoutRemovesIt() {
        // commit writes synchronously, so the id is stored before PersonHandler reads the "SOCIAL"
        // prefs, which startApp binds under socialNetworkPrefs.
        ctx.getSharedPreferences("SOCIAL", 0).edit().putString("VK_USER_ID", "7000007").commit()
        val persons = getKoin().get<PersonHandler>()
        persons.update()
        waitFor("person dataset and script") {
            File(cache("/person/person7/dataset"), "per7card.xml").exists() && File(cache("/person/person7/script"), "scripts.xml").exists()
        }
        // After delete, unsubscribe and onDestroy, the whole person7 cache folder must be gone.
        persons.delete()
        persons.unsubscribe()
        persons.onDestroy()
        assertFalse(cache("/person/person7").exists())
    }
}
