/*
 * Represents one album stored under /albums/<id>, with script and dataset subfolders that are
 * created when the object is built. Unpinned content whose lifetime has run out is wiped, and
 * status is then derived from what is on disk. update() runs the dataset and script updaters on io
 * threads. Their progress, completion and failures are published through the subjects, and each
 * successful finish re-runs check() unless the album is already LOADED. Marker-count changes and
 * pin toggles are saved through the injected handler.
 */
package com.landalin.albums.models

import android.util.Log
import com.landalin.albums.AlbumsHandler
import com.landalin.albums.service.AlbumData
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.models.handlers.ErrorData
import com.landalin.common.utils.isDirNotEmpty
import com.landalin.common.utils.subscribeOnIo
import com.landalin.player.ScriptUpdater
import com.landalin.recognition.DatasetUpdater
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class Album(override var albumData: AlbumData) : KoinComponent, IAlbum {

    companion object {
        const val INIT_PREFIX = "ALBUM_DATASET_KEY_"
    }

    private val analytic: IAnalytics by inject()
    private val albumsHandler: AlbumsHandler by inject()
    /**
     * Koin's inject is lazy, so these folders are resolved on first access in init, using the
     * albumData id at that moment.
     */
    private val rootFolder: File by inject { parametersOf("/albums/${albumData.metaData.id}") }
    private val scriptFolder: File by inject { parametersOf("/albums/${albumData.metaData.id}/script") }
    private val datasetFolder: File by inject { parametersOf("/albums/${albumData.metaData.id}/dataset") }

    override val TAG = "Album"
    /**
     * Example: id "42" gives "ALBUM_DATASET_KEY_42". The key is computed once, so a later
     * albumData assignment does not change it.
     */
    override val key = INIT_PREFIX + albumData.metaData.id

    // true lowers the marker count, false raises it
    override val updateAlbum = { isDecrement: Boolean ->
        if (isDecrement) albumData.metaData.markersCount--
        else albumData.metaData.markersCount++
        albumsHandler.saveChanges()
    }

    /**
     * Handed to scriptUpdater as its callback. It forwards whatever id the updater passes to the
     * handler.
     */
    override val reconnect: (id: String) -> Unit = { idAlbum ->
        albumsHandler.reconnect(idAlbum)
    }

    override var downloadCompletedSubject: PublishSubject<AlbumData>? = PublishSubject.create()
    override var progressSubject: PublishSubject<Int>? = PublishSubject.create()
    override var statusSubject: PublishSubject<AlbumStatus>? = PublishSubject.create()
    override var errorSubject: PublishSubject<Pair<AlbumErrorType, ErrorData>>? = PublishSubject.create()

    /**
     * Both updaters get the album root path, the "album" kind and the id. The script updater
     * receives the reconnect lambda property and the dataset updater receives updateAlbum.
     */
    val scriptUpdater: ScriptUpdater by inject { parametersOf("/albums/${albumData.metaData.id}", "album", albumData.metaData.id,  reconnect) }
    val datasetUpdater: DatasetUpdater by inject { parametersOf("/albums/${albumData.metaData.id}", "album", albumData.metaData.id, updateAlbum) }

    /**
     * Every assignment is emitted, even when the value is unchanged.
     */
    override var status: AlbumStatus = AlbumStatus.NOT_LOADED
        set(value) {
            field = value
            statusSubject?.onNext(status)
        }

    /**
     * Folders must exist before cleaning. clean() deletes the two subfolders again, so check()
     * then finds nothing and sets NOT_LOADED.
     */
    init {
        if (!rootFolder.exists()) rootFolder.mkdirs()
        if (!scriptFolder.exists()) scriptFolder.mkdirs()
        if (!datasetFolder.exists()) datasetFolder.mkdirs()
        if (isNeedClean()) clean()
        check()
    }

    fun reconnect() {
        scriptUpdater.reconnect()
        datasetUpdater.reconnect()
    }

    override fun update() {
        Log.d(TAG, "update: ")
        scriptUpdater.setNeedToUnsubscribe(true)
        datasetUpdater.needToUnsubscribe = true
        // Both subscriptions are started from an io thread and run concurrently. Only the script
        // updater's completion emits downloadCompletedSubject, and a failure in either updater
        // resets the status to NOT_LOADED.
        Completable.fromCallable {
            datasetUpdater.update()
                .subscribeOnIo()
                .observeOn(Schedulers.io())
                .subscribe(object : DisposableObserver<Int>() {
                    override fun onComplete() {
                        if (status != AlbumStatus.LOADED) check()
                    }

                    override fun onNext(progress: Int) {
                        progressSubject?.onNext(progress)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        errorUpdate("id: ${albumData.metaData.id}, datasetUpdater, message: ${e.message}")
                    }
                })

            scriptUpdater.update()
                .subscribeOnIo()
                .observeOn(Schedulers.io())
                .subscribe(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        if (status != AlbumStatus.LOADED) check()
                        downloadCompletedSubject?.onNext(albumData)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        errorUpdate("id: ${albumData.metaData.id}, scriptUpdater, message: ${e.message}")
                    }
                })

        }.subscribeOnIo().observeOn(Schedulers.io()).subscribe()

    }

    /**
     * Synchronized because the two updaters' callbacks can land on different io threads.
     */
    @Synchronized
    override fun errorUpdate(message: String) {
        status = AlbumStatus.NOT_LOADED
        errorSubject?.onNext(Pair(AlbumErrorType.LOADING, ErrorData(message)))
    }

    /**
     * Example: downloadTimestamp 1000 plus lifetime 500 gives 1500, which is below a now of 1600,
     * so the album is cleaned unless pinned.
     */
    override fun isNeedClean(): Boolean {
        return !(albumData.metaData.isPinned) && albumData.metaData.downloadTimestamp + albumData.metaData.lifetime < System.currentTimeMillis()
    }

    @Synchronized
    override fun check() {
        // LOADED requires both an xml file in the dataset folder and a non-empty script folder.
        status = if (isDatasetExist() && isScriptExist()) AlbumStatus.LOADED
        else AlbumStatus.NOT_LOADED
    }

    override fun isDatasetExist(): Boolean {
        // listFiles returns null for a missing folder, which yields false.
        datasetFolder.listFiles()?.forEach {
            if (it.extension == "xml") return true
        }
        return false
    }

    override fun isScriptExist(): Boolean {
        return scriptFolder.isDirNotEmpty()
    }

    /**
     * Markers are removed through the updaters before the whole root folder is deleted. The
     * analytics event is sent afterwards.
     */
    override fun delete() {
        scriptUpdater.deleteAllMarkers(albumData.metaData.id)
        datasetUpdater.deactivateAllMarkers()
        rootFolder.deleteRecursively()
        analytic.send(InfoMessage.album(InfoEventType.album_remove, albumData.metaData.id))
    }

    override fun clean() {
        scriptFolder.deleteRecursively()
        datasetFolder.deleteRecursively()
    }

    /**
     * Toggles the pin and returns the new state. The analytics event is sent only when pinning,
     * not when unpinning.
     */
    override fun pin(): Boolean {
        albumData.metaData.isPinned = !(albumData.metaData.isPinned)
        albumsHandler.saveChanges()
        if (albumData.metaData.isPinned)
            analytic.send(InfoMessage.album(InfoEventType.album_pin, albumData.metaData.id))
        return albumData.metaData.isPinned
    }

    override fun unsubscribe() {
        Completable.fromCallable {
            scriptUpdater.unsubscribe()
            datasetUpdater.unsubscribe()
        }.subscribeOnIo().observeOn(Schedulers.io()).subscribe()
    }

    /**
     * downloadCompletedSubject is left in place. Emissions on the nulled subjects are skipped by
     * their safe calls.
     */
    override fun onDestroy() {
        progressSubject = null
        statusSubject = null
        errorSubject = null
    }

    /**
     * Refreshes only the script. With no observeOn here, the callbacks run on the thread chosen by
     * subscribeOnIo.
     */
    override fun updateScript() {
        scriptUpdater.setNeedToUnsubscribe(true)
        scriptUpdater.update()
            .subscribeOnIo()
            .subscribe( object : DisposableCompletableObserver() {
                override fun onComplete() {
                    if (status != AlbumStatus.LOADED) check()
                    downloadCompletedSubject?.onNext(albumData)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    errorUpdate("id: ${albumData.metaData.id}, scriptUpdater, message: ${e.message}")
                }
            })
    }

    override fun handlePersonTopic() {
        scriptUpdater.handlePersonalTopicForAlbums()
    }

}
