/*
 * Builds, per test, what the player takes from Koin. The init block pauses frame callbacks,
 * registers resources, starts the stub server on a free port and points the link preferences at
 * it. It then clears both databases and only after that starts Koin with the player module and the
 * test bindings. stop ends Koin, then the server, then deletes root. io runs database work off the
 * main thread. waitFor polls a condition while draining the main looper, and fails after ten
 * seconds listing the analytics messages seen so far.
 */
package com.landalin.player

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.landalin.common.ResourceItem
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.ILinkHandler
import com.landalin.common.link.LinkManager
import com.landalin.common.models.Environment
import com.landalin.common.models.analytics.Message
import com.landalin.common.repository.ParamProvider
import com.landalin.player.database.getAliasesDatabase
import com.landalin.player.database.getDatabase
import com.landalin.player.di.playerModule
import com.talmetro.downloader.DownloadManager
import com.talmetro.downloader.TimingListener
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stub.server.StubServer

/**
 * What ArginApp's Koin modules give the player, for tests: folders under [root], downloaders, the
 * link manager pointing {RESOURCE_URL} at the server stand-in, and analytics kept in [messages].
 */
class PlayerTestEnv {
    val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The nanoTime suffix gives each instance its own folder, so files from another test don't mix
     * in.
     */
    val root = File(context.cacheDir, "player-test-" + System.nanoTime())
    val messages = CopyOnWriteArrayList<String>()
    val analytics = object : IAnalytics {
        override fun init() {}
        // Each analytics message is kept in its JSON form, which waitFor prints on a time-out.
        override fun send(message: Message) { messages += com.google.gson.Gson().toJson(message) }
        override fun send(topic: String, message: String) {}
    }

    init {
        // The player's looping animations would keep the main looper busy forever; frames stay off.
        ShadowChoreographer.setPaused(true)
        // ArginApp registers these; the app has no asset files yet, so loading them fails.
        ResourceType.values().forEach { ResourceManager.setResource(ResourceItem(it, it.name.lowercase(), "textures/")) }
        // ServerSocket(0) takes a free port from the system and closes it again, so the server can
        // bind that port.
        StubServer.start(File("stubs/server/data"), 0, ServerSocket(0).use { it.localPort })
        val prefs = context.getSharedPreferences("LINKS", 0)
        // commit writes synchronously, so the url is stored before LinkManager is built from these
        // prefs.
        prefs.edit().putString("RESOURCE_URL_PREF", StubServer.baseUrl() + "/files/").commit()
        io {
            // Both databases are emptied, so markers or aliases stored by an earlier test don't
            // show up.
            getDatabase(context).parcelizedDao().deleteAllParceled()
            getAliasesDatabase(context).aliasesDao().deleteAllAliases()
        }
        startKoin {
            androidContext(context)
            modules(playerModule, module {
                // A folder is requested by name and created under root on each request.
                factory { (sub: String) -> File(root, sub).apply { mkdirs() } }
                // Each downloader gets its own temp folder, named with the postfix parameter.
                factory { (postfix: Any) ->
                    DownloadManager(get(named("downloadPrefs")), File(root, "/temp/loader$postfix").path,
                        object : TimingListener { override fun onLoading(url: String, loading: Long, fileSize: Long) {} })
                }
                single(named("downloadPrefs")) { context.getSharedPreferences("DOWNLOADED_FILES", 0) }
                single<IAnalytics> { analytics }
                single { ParamProvider("oops", "server error") }
                // This single LinkManager also answers lookups for ILinkHandler.
                single { LinkManager(Environment.testing, get(), "1", "dev1", "1.0", prefs) } bind ILinkHandler::class
            })
        }
    }

    fun stop() {
        stopKoin()
        StubServer.stop()
        root.deleteRecursively()
    }

    /** Room refuses the main thread. */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().run { submit(block).get().also { shutdown() } }

    fun waitFor(what: String, condition: () -> Boolean) = waitFor({ what }, condition)

    fun waitFor(what: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Idling runs the work posted to the main looper, such as callbacks delivered there,
            // between checks.
            shadowOf(Looper.getMainLooper()).idle()
            // what is evaluated only when the time-out hits, so its text can include the current
            // state.
            check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}; analytics: $messages" }
            Thread.sleep(10)
        }
    }
}
