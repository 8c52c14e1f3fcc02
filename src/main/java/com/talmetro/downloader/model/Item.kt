/*
 * Downloads one file over HTTP into a temporary file, then copies or unpacks it to where its Meta
 * points, reporting progress and timing to optional listeners. download runs load and then place
 * on the calling thread, and the finally block deletes the temporary file whether they succeed or
 * fail. Only after both succeed is status set to COMPLETE and onSuccess called. pause, resume and
 * stop change a volatile status that the copy loop checks after each read, so another thread can
 * use them to steer a running download.
 */
package com.talmetro.downloader.model

import com.talmetro.downloader.ErrorType
import com.talmetro.downloader.LoadStatus
import com.talmetro.downloader.TimingListener
import com.talmetro.downloader.unpack
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads serverUri into the meta's loading folder, then unpacks or moves it into place. download
 * blocks and throws LoadingException; after stop it throws one of type LOAD ("canceled").
 */
class Item(val fileName: String, val serverUri: String, val metaInfo: Meta) : IItem {
    override val id get() = fileName
    val meta get() = metaInfo
    var timingListener: TimingListener? = null
    var progressListener: ((loaded: Long, total: Long) -> Unit)? = null
    @Volatile
    private var status = LoadStatus.IN_PROGRESS

    override fun isExist() = meta.target(id)?.exists() == true

    override fun download(onSuccess: () -> Unit) {
        if (status == LoadStatus.CANCEL) throw LoadingException(ErrorType.LOAD, "canceled $serverUri")
        // The temporary file sits in loadingFolder, or in path when that is null, and its name
        // falls back from rename to name to id; e.g. Meta("/d") with id "a.zip" loads to /d/a.zip.
        val temp = File(meta.loadingFolder ?: meta.path, meta.rename ?: meta.name ?: id)
        try {
            load(temp)
            place(temp)
        } finally {
            temp.delete()
        }
        status = LoadStatus.COMPLETE
        onSuccess()
    }

    private fun load(temp: File) {
        val start = System.currentTimeMillis()
        try {
            temp.parentFile?.mkdirs()
            val connection = URL(serverUri).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw LoadingException(ErrorType.LOAD, "HTTP ${connection.responseCode} $serverUri")
                }
                val total = connection.contentLengthLong
                var loaded = 0L
                val buffer = ByteArray(8192)
                connection.inputStream.use { input ->
                    temp.outputStream().use { output ->
                        var read = input.read(buffer)
                        while (read >= 0) {
                            // A pause waits here in 100 ms sleeps until resume or stop changes
                            // status; a stop during a pause ends the loop at the next check.
                            while (status == LoadStatus.PAUSE) Thread.sleep(100)
                            if (status == LoadStatus.CANCEL) throw LoadingException(ErrorType.LOAD, "canceled $serverUri")
                            output.write(buffer, 0, read)
                            loaded += read
                            // total comes from contentLengthLong, which is -1 when the server
                            // sends no length, so listeners must allow for that.
                            progressListener?.invoke(loaded, total)
                            read = input.read(buffer)
                        }
                    }
                }
                timingListener?.onLoading(serverUri, System.currentTimeMillis() - start, loaded)
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            throw LoadingException(ErrorType.LOAD, "${e.message} $serverUri")
        }
    }

    private fun place(temp: File) {
        val target = meta.target(id)
        // Clearing spares temp, which lies inside path when no loadingFolder is set.
        if (meta.needClearFolder) File(meta.path).listFiles()?.filter { it != temp }?.forEach { it.deleteRecursively() }
        try {
            if (meta.unpack) {
                target?.deleteRecursively()
                // With unpack and no name, target is null and the entries go straight into path.
                unpack(temp, target ?: File(meta.path), {}) { throw LoadingException(ErrorType.ZIP, "$it $serverUri") }
            } else {
                // With unpack false, Meta.target returns path/name or path/id, so target is not
                // null here.
                temp.copyTo(target!!, true)
            }
        } catch (e: IOException) {
            throw LoadingException(if (meta.unpack) ErrorType.ZIP else ErrorType.UNKNOWN, "${e.message} $serverUri")
        }
    }

    override fun pause() {
        // Only IN_PROGRESS becomes PAUSE, so pause cannot undo a stop or a completed download.
        if (status == LoadStatus.IN_PROGRESS) status = LoadStatus.PAUSE
    }

    override fun resume() {
        if (status == LoadStatus.PAUSE) status = LoadStatus.IN_PROGRESS
    }

    override fun stop() {
        status = LoadStatus.CANCEL
    }
}
