package com.talmetro.downloader

import android.content.SharedPreferences
import com.talmetro.downloader.extensions.withTempFolder
import com.talmetro.downloader.extensions.withTimingListener
import com.talmetro.downloader.model.LoadingException
import com.talmetro.downloader.model.Pack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Compile-time constant; its value is inlined into each use, so changing it requires recompiling
 * callers.
 */
const val UPLOADED = "UPLOADED"

/**
 * Loads packs one at a time on its own thread, into saveFolder unless the items name their own
 * loading folder. A finished pack is stored in prefs as UPLOADED under its id. Callbacks run on
 * the loading thread.
 */
class DownloadManager(
    private val prefs: SharedPreferences,
    private val saveFolder: String,
    private val timingListener: TimingListener
) : IDownloadManager {
    // One loading thread, ended after 10 s idle so managers that are never destroyed leave none
    private val executor = ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue())
        .apply { allowCoreThreadTimeOut(true) }
    private val packs = ConcurrentHashMap<String, Pack>()
    @Volatile private var onLoadSuccess: (String) -> Unit = {}
    @Volatile private var onLoadError: (String, String) -> Unit = { _, _ -> }
    @Volatile private var onUnzipError: (String, String) -> Unit = { _, _ -> }
    @Volatile private var onUnknownError: (String, String) -> Unit = { _, _ -> }
    @Volatile private var onProgress: (String, Int) -> Unit = { _, _ -> }

    override fun download(pack: Pack) {
        if (isDownloaded(pack)) onLoadSuccess(pack.id) else downloadWithoutCheck(pack)
    }

    /** A pack whose id is already loading is not queued again. */
    override fun downloadWithoutCheck(pack: Pack) {
        if (packs.putIfAbsent(pack.id, pack) != null) return
        prefs.edit().remove(pack.id).apply()
        if (pack.items.all { it.meta.loadingFolder == null }) pack.withTempFolder(saveFolder)
        pack.withTimingListener(timingListener)
        pack.items.forEachIndexed { i, item ->
            item.progressListener = { loaded, total ->
                if (total > 0) onProgress(pack.id, ((i + loaded.toFloat() / total) * 100 / pack.items.size).toInt())
            }
        }
        executor.execute { load(pack) }
    }

    private fun load(pack: Pack) {
        try {
            pack.download {}
        } catch (e: Exception) {
            packs.remove(pack.id)
            val message = e.message ?: e.toString()
            when {
                e !is LoadingException -> onUnknownError(pack.id, message)
                e.type == ErrorType.LOAD -> onLoadError(pack.id, message)
                e.type == ErrorType.ZIP -> onUnzipError(pack.id, message)
                else -> onUnknownError(pack.id, message)
            }
            return
        }
        prefs.edit().putString(pack.id, UPLOADED).apply()
        packs.remove(pack.id)
        onLoadSuccess(pack.id)
    }

    override fun isLoadedSuccess(id: String) = prefs.getString(id, null) == UPLOADED

    override fun isDownloaded(pack: Pack) = isLoadedSuccess(pack.id) && pack.isFilesExist

    override fun setDownloadListener(
        onLoadSuccess: (packName: String) -> Unit,
        onLoadError: (packName: String, error: String) -> Unit,
        onUnzipError: (packName: String, error: String) -> Unit,
        onUnknownError: (packName: String, error: String) -> Unit
    ) {
        this.onLoadSuccess = onLoadSuccess
        this.onLoadError = onLoadError
        this.onUnzipError = onUnzipError
        this.onUnknownError = onUnknownError
    }

    /** Percent of the pack loaded, by item count and the current item's bytes. */
    fun setOnProgressUpdate(onProgress: (id: String, progress: Int) -> Unit) {
        this.onProgress = onProgress
    }

    /** Stops the loading and queued packs; each is reported through onLoadError as canceled. */
    override fun destroy() {
        packs.values.forEach { it.stop() }
        executor.shutdown()
    }
}
