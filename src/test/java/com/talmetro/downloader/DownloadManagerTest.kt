/*
 * Drives DownloadManager against a JDK HttpServer on loopback that serves one valid zip and one
 * body that is not a zip. The manager's four callbacks become strings in a queue, which each test
 * polls with a 5 s timeout. The success path expects both entries extracted into the dataset
 * folder and the pack recorded as loaded. The failure paths expect the load or unzip callback, no
 * loaded record, and empty dataset and temp folders.
 */
package com.talmetro.downloader

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.talmetro.downloader.model.Item
import com.talmetro.downloader.model.Meta
import com.talmetro.downloader.model.Pack
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    @get:Rule val folder = TemporaryFolder()
    /**
     * Port 0 lets the OS pick a free port, which base reads back; each test instance starts its
     * own server, and stop() closes it.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        serve("/a.zip", zip("a.xml", "a.dat"))
        serve("/bad.zip", "not a zip".toByteArray())
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val events = LinkedBlockingQueue<String>()
    /**
     * Lazy because TemporaryFolder creates its root only when the rule runs, after construction;
     * reading folder.root earlier throws IllegalStateException.
     */
    private val manager by lazy {
        DownloadManager(
            ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("DOWNLOADED_FILES", 0),
            folder.root.path + "/temp",
            object : TimingListener {
                override fun onLoading(url: String, loading: Long, fileSize: Long) {}
            }
        ).apply {
            // Callback order is success, load failure, unzip failure, other error; each one tags
            // its event with the pack id.
            setDownloadListener({ events.add("ok $it") }, { id, _ -> events.add("load $id") },
                { id, _ -> events.add("zip $id") }, { id, e -> events.add("unknown $id $e") })
        }
    }
    private val dataset get() = File(folder.root, "dataset")

    @After
    fun stop() = server.stop(0)

    /**
     * One item whose id equals the pack id; Meta points it at the dataset folder where the archive
     * is to be unpacked.
     */
    private fun pack(id: String, path: String) = Pack(id, listOf(Item(id, base + path, Meta(dataset.path))))

    @Test
    fun loadsAndUnpacksAZipPack() {
        manager.download(pack("a", "/a.zip"))
        assertEquals("ok a", events.poll(5, TimeUnit.SECONDS))
        assertEquals(setOf("a.xml", "a.dat"), dataset.list()!!.toSet())
        assertTrue(manager.isLoadedSuccess("a"))
    }

    @Test
    fun failsCleanlyOnMissingUrlAndBadZip() {
        // No context is registered for /missing.zip, so HttpServer answers 404.
        manager.download(pack("m", "/missing.zip"))
        assertEquals("load m", events.poll(5, TimeUnit.SECONDS))
        manager.download(pack("b", "/bad.zip"))
        assertEquals("zip b", events.poll(5, TimeUnit.SECONDS))
        assertFalse(manager.isLoadedSuccess("m") || manager.isLoadedSuccess("b"))
        assertTrue(dataset.list().isNullOrEmpty() && File(folder.root, "temp").list().isNullOrEmpty())
    }

    private fun HttpServer.serve(path: String, body: ByteArray) = createContext(path) {
        // Content-Length is the exact body size, so the client can read the whole body.
        it.sendResponseHeaders(200, body.size.toLong())
        it.responseBody.use { out -> out.write(body) }
    }

    /**
     * Each entry holds its own name as content, for example a.xml holds the bytes of "a.xml".
     */
    private fun zip(vararg names: String) = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            names.forEach { zip.putNextEntry(ZipEntry(it)); zip.write(it.toByteArray()); zip.closeEntry() }
        }
    }.toByteArray()
}
