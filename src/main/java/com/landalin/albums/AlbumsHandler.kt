/*
 * Keeps an in-memory set of albums, matched by metadata id, fetches album data through
 * AlbumsUpdater on IO threads, and saves the set to the albums folder after changes. update()
 * marks the handler started, handles any pending shared album code first, then adds every album
 * the updater returns and queues their data in removableAlbums. addAlbum(data, time) returns a
 * matching stored album or builds a new one, whose download-completion stream drains that queue.
 * Most changes run under LOCK. A shared code set after start is fetched at once; onDestroy clears
 * the started flag.
 */
package com.landalin.albums

import android.annotation.SuppressLint
import android.os.Build
import androidx.lifecycle.LifecycleObserver
import com.landalin.albums.models.Album
import com.landalin.albums.models.IAlbum
import com.landalin.albums.service.AlbumData
import com.landalin.albums.util.AlbumStorage
import com.landalin.albums.util.AlbumsUpdater
import com.landalin.albums.util.save
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.rx.SimpleObserver
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AlbumsHandler : LifecycleObserver, KoinComponent, IAlbumsHandler{
    private var isStarted = false
    /**
     * Before update() has run, the code is only stored for update() to use; once started, a
     * non-null code is fetched and reported right away.
     */
    var sharedAlbumCode:String? = null
    set(value){
        field = value
        if (isStarted&&value!=null){
            addSharedAlbum(value)
            onSharedAlbumExist(value)
        }
    }
    private val analytic: IAnalytics by inject()
    /**
     * Directory path taken from Koin with ALBUM_FOLDER and true as parameters; used both for
     * saving and for offline loading through AlbumStorage.
     */
    private val albumFolderFilesDir: String = getKoin().get { parametersOf(ALBUM_FOLDER,true) }
    private val updater = AlbumsUpdater()
    /**
     * Uniqueness by id comes from the find lookups in addAlbum, not from the set itself.
     */
    private var albumsArr = mutableSetOf<IAlbum>()
    /**
     * Reset to a no-op by onDestroy.
     */
    private var onSharedAlbumExist:(albumId:String)->Unit = {}

    private val LOCK = Any()
    /**
     * Data of albums whose download completion is still awaited; when it empties, the finishing
     * album calls handlePersonTopic and the list is refilled with every stored album's data.
     */
    private val removableAlbums = mutableListOf<AlbumData>()

    fun reconnect(id:String){
        albumsArr.find { it.albumData.metaData.id==id }?.updateScript()
    }

    fun reconnect(){
        // The safe cast skips IAlbum implementations that are not Album.
        albumsArr.forEach { (it as? Album)?.reconnect() }
    }


    @SuppressLint("CheckResult")
    override fun update(){
        synchronized(LOCK){
            isStarted = true
            // The copy lets the shared album be dropped without touching the updater's result.
            val albums = updater.getAlbums().toMutableList()
            val sharedAlbumId = sharedAlbumCode
            // The shared album is fetched by id and stamped, removed from the local list so it is
            // not added again with a null time, and the code is cleared so a later update() skips
            // it.
            sharedAlbumId?.let {
                addSharedAlbum(it)
                albums.find { i->i.metaData.id ==it }?.let { a ->
                    albums.remove(a)
                }
                onSharedAlbumExist(it)
                // Goes through the setter, but the null value bypasses its fetch branch.
                sharedAlbumCode =null
            }

            // Queued before adding, so completion callbacks fired during addAlbum can find their
            // entries.
            removableAlbums.addAll(albums)
            albums.forEach {
                // A null time makes addAlbum request fresh counts instead of stamping the download
                // time.
                addAlbum(it,null)
            }
        }
    }

    /**
     * Requests a shared album by id and adds it, stamped now, once found.
     */
    private fun addSharedAlbum(id: String) {
        // The nested addAlbum re-enters LOCK from onNext, which JVM monitors allow on the same
        // thread.
        addAlbum(
                id = id,
                onAlbumFounded = {
                    addAlbum(it,System.currentTimeMillis())
                },
                onRequestError = {
                    analytic.send(ErrorMessage.simple(ErrorEventType.album_download,"onRequestError"))
                }
        )
    }

    @SuppressLint("CheckResult")
    override fun addAlbum(id:String,onAlbumFounded:(dataset:AlbumData)->Unit,onRequestError:(String)->Unit){
        // Each emitted AlbumData reaches onAlbumFounded under LOCK; on error, every inner
        // exception is printed, and onRequestError receives the message, or an empty string when
        // it has none.
        updater.updateById(id = id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object: SimpleObserver<AlbumData>(){
                    override fun onNext(data: AlbumData) {
                        synchronized(LOCK) {
                            onAlbumFounded(data)
                        }
                    }

                    override fun onError(error: Throwable) {
                        error.printStackTrace()
                        (if (error is CompositeException) error.exceptions
                        else arrayListOf(error)).forEach {
                            it.printStackTrace()
                        }
                        onRequestError(error.message ?: "")
                        analytic.send(ErrorMessage.simple(ErrorEventType.album_download, error.message))
                    }
                })
    }

    override fun saveChanges(){
        synchronized(LOCK) { albumsArr.save(File(albumFolderFilesDir)) }
    }

    override fun addAlbum(data: AlbumData,time:Long?): Album {
        synchronized(LOCK) {
            // A stored album that needs cleaning gets a new download time, an update and a save;
            // either way it is returned cast to Album.
            val album = albumsArr.find { it.albumData.metaData.id == data.metaData.id }
            if (album != null) {
                if (album.isNeedClean()) {
                    album.albumData.metaData.downloadTimestamp = System.currentTimeMillis()
                    album.update()
                    saveChanges()
                }
                return album as Album
            } else {
                removeAlbum(data.metaData.id)
            }
            val newAlbm = Album(data)
            // On API below 24, removeIf is unavailable, so find plus remove drops only the first
            // matching entry; removeIf drops all of them.
            newAlbm.downloadCompletedSubject?.subscribeWith(object : SimpleObserver<AlbumData>() {
                override fun onNext(da: AlbumData) {
                    if (Build.VERSION.SDK_INT < 24) {
                        val t = removableAlbums.find { da.metaData.id == it.metaData.id }
                        if (t != null) {
                            removableAlbums.remove(t)
                        }
                    } else {
                        removableAlbums.removeIf { da.metaData.id == it.metaData.id }
                    }
                    // For example, update queues A and B; A completes and leaves [B]; B completes
                    // and leaves [], so B's album calls handlePersonTopic and the list is
                    // refilled.
                    if (removableAlbums.size == 0) {
                        newAlbm.handlePersonTopic()
                        albumsArr.forEach {
                            removableAlbums.add(it.albumData)
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    error.printStackTrace()
                }
            })
            // With a time given (shared or barcode path), the album is stamped and updated.
            // Otherwise markersCount and downloadCount are copied in later from a fresh request,
            // and update runs now only if no cleaning is needed.
            if (time != null){
                newAlbm.albumData.metaData.downloadTimestamp =time
                newAlbm.update()
            } else{
                updater.updateById(newAlbm.albumData.metaData.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(object : SimpleObserver<AlbumData>() {
                            override fun onNext(t: AlbumData) {
                                newAlbm.albumData.metaData.run {
                                    this.markersCount = t.metaData.markersCount
                                    this.downloadCount = t.metaData.downloadCount
                                }
                            }

                            override fun onError(error: Throwable) {
                                error.printStackTrace()
                                (if (error is CompositeException) error.exceptions
                                else arrayListOf(error)).forEach {
                                    it.printStackTrace()
                                }
                                analytic.send(ErrorMessage.simple(ErrorEventType.album_download, error.message))
                            }

                        })
                if (!newAlbm.isNeedClean())
                    newAlbm.update()
            }
            // Added and saved even while the count request is still pending.
            albumsArr.add(newAlbm)
            saveChanges()
            return newAlbm
        }
    }

    override fun getAlbum(albumId: String): IAlbum? {
        // Reads without LOCK and returns null when no album has the id.
        return albumsArr.find { a -> a.albumData.metaData.id ==albumId }
    }

    override fun getAlbums(): Set<IAlbum> {
        // Returns the live set, so callers see later changes.
        return albumsArr
    }

    override fun removeAlbum(albumId: String) {
        synchronized(LOCK) {
            // Saves even when no album matched.
            getAlbum(albumId)?.let {
                albumsArr.remove(it)
            }
            saveChanges()
        }
    }

    /**
     * True only when a stored album has the same id and does not need cleaning.
     */
    fun isAlbumContains(data: AlbumData):Boolean{
        val album = albumsArr.find { it.albumData.metaData.id==data.metaData.id }
        return album != null && !album.isNeedClean()
    }

    override fun onBarcodeFound(code: String, onAlbumFounded: (album: IAlbum,isFoundYet:Boolean) -> Unit, onRequestError: (String) -> Unit) {
        addAlbum(id = code,
                onAlbumFounded = {
                    // checked before adding, otherwise the album would always be found
                    val isFoundYet = isAlbumContains(it)
                    onAlbumFounded(
                            addAlbum(it,System.currentTimeMillis()),
                            isFoundYet)
                                 },
                onRequestError = onRequestError)
    }

    override fun clear() {
            // Albums are destroyed but stay in the set.
            albumsArr.forEach {
                it.onDestroy()
            }
    }

    /**
     * Each album is unsubscribed, then destroyed; the set is emptied and refilled with the same
     * albums, and later shared codes wait for the next update().
     */
    override fun onDestroy() {
        albumsArr.forEach {
            it.unsubscribe()
            it.onDestroy()
        }
        val albums = arrayListOf<IAlbum>()
        albums.addAll(albumsArr)
        albumsArr.clear()
        albumsArr.addAll(albums)
        isStarted = false
        onSharedAlbumExist = {}
    }

    override fun loadAlbumWithoutConnection() {
        // Replaces the whole set with stored albums, each loading its data offline;
        // removableAlbums and isStarted are left unchanged.
        val albumStorage = AlbumStorage(albumFolderFilesDir)
        albumsArr = albumStorage.getAll().map { Album(it) }.toMutableSet()
        albumsArr.forEach { (it as? Album)?.datasetUpdater?.loadDataWithoutConnection() }
    }
}
