/*
 * Holds the screen state for one album as LiveData, built from an AlbumData and from the stored
 * album with the same id that the injected AlbumsHandler holds. update fetches the album from the
 * service and publishes its markers on the main thread only when they differ from the markers
 * already held. updateAlbum subscribes to the stored album's progress and status streams and turns
 * each emission into download flags, a progress value and metadata text. The click handlers add,
 * pin, update, share or delete the album and report to the listener and to analytics. Only
 * albumData goes into a Parcel, so the scroll offsets, the listener and the subscriptions are not
 * kept across parcelling.
 */
package com.landalin.albums

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landalin.albums.models.AlbumStatus
import com.landalin.albums.models.IAlbum
import com.landalin.albums.service.AlbumData
import com.landalin.albums.service.AlbumService
import com.landalin.albums.service.Marker
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.LinkManager
import com.landalin.common.models.analytics.InfoEventType
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.share
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlbumVM(var albumData: AlbumData) : KoinComponent, Parcelable {

    /**
     * Scroll offsets of the detail screen, written and read only through
     * setDetailScreenScrollViewCoord and getDetailScreenScrollViewCoord.
     */
    private var scrollX: Int = 0
    private var scrollY: Int = 0
    var albumVMListener: AlbumVMListener? = null
    /**
     * Subscription made by update and disposed in onDeleteClick.
     */
    private var disposable:Disposable?=null
    /**
     * Progress and status subscriptions made by updateAlbum; each call disposes the previous pair
     * before it subscribes again.
     */
    private var progressDisposable: Disposable? = null
    private var statusDisposable: Disposable? = null

    private val service by inject<AlbumService>()
    private val linkManager by inject<LinkManager>()
    private val albumsHandler by inject<AlbumsHandler>()
    internal val analytic by inject<IAnalytics>()

    /**
     * Looked up through the handler on every read, so it follows whatever the handler holds for
     * this id at that moment.
     */
    val album: IAlbum?
        get() = albumsHandler.getAlbum(albumData.metaData.id)

    private val _albumAdd = MutableLiveData<Boolean>()
    val albumAdd: LiveData<Boolean> get() = _albumAdd

    internal val _pbAlbum = MutableLiveData<Float>()
    val pbAlbum: LiveData<Float> get() = _pbAlbum

    internal val _albumDownload = MutableLiveData<Boolean>()
    val albumDownload: LiveData<Boolean> get() = _albumDownload

    private val _detailCloseWindow = MutableLiveData<Boolean>()
    val detailCloseWindow: LiveData<Boolean> get() = _detailCloseWindow

    /**
     * Starts as true before any status arrives; only NOT_LOADED in statusChanged sets it to false.
     */
    internal val _isAlbumDownload = MutableLiveData<Boolean>().apply { this.value = true }
    val isAlbumDownload: LiveData<Boolean> get() = _isAlbumDownload

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> get() = _title

    private val _markersCount = MutableLiveData<String>()
    val markersCount: LiveData<String> get() = _markersCount

    private val _usersCount = MutableLiveData<String>()
    val usersCount: LiveData<String> get() = _usersCount

    internal val _markers = MutableLiveData<List<Marker>>()
    val markers: LiveData<List<Marker>> get() = _markers

    /**
     * Resolved through the link manager on every read.
     */
    val albumPDFLink: String?
        get() = linkManager.process(albumData.metaData.pdfLink)


    /**
     * When the handler already holds this album, its stored AlbumData replaces the one passed in,
     * so later ids and metadata come from the stored copy.
     */
    init {
        album?.let {
            this.albumData = it.albumData
        }
    }

    fun detailWindowClosed(){
        // Clears the close signal that onDetailWindowClose sets, so observers see null instead of
        // true.
        _detailCloseWindow.value = null
    }

    fun setDetailScreenScrollViewCoord(x:Int,y:Int){
        scrollX = x
        scrollY = y
    }

    fun getDetailScreenScrollViewCoord():Pair<Int, Int> = Pair(scrollX, scrollY)

    fun update(){
        // Both subscribeOn and observeOn use the IO scheduler, so onNext runs off the main thread;
        // LiveData.value may only be set on the main thread, hence the launches on
        // Dispatchers.Main.
        disposable = service.getAlbum(albumData.metaData.id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : SimpleObserver<AlbumData>() {
                override fun onNext(data: AlbumData) {
                    // While no markers are held, an empty list is not published, so markers stays
                    // null until a non-empty list arrives.
                    if (_markers.value == null) {
                        if (data.markers.isNotEmpty()) {
                            GlobalScope.launch(Dispatchers.Main) {
                                _markers.value = data.markers
                            }
                        }
                    } else {
                        val arr = _markers.value!!
                        // A new list is published only when checkMarkersOnEquals fails; for
                        // example, the same three ids with one changed title give false, and the
                        // new list is set.
                        if (!checkMarkersOnEquals(data.markers, arr)) {
                            GlobalScope.launch(Dispatchers.Main) {
                                _markers.value = data.markers
                            }
                        }

                    }
                }
            })
    }

    /**
     * Returns true when both lists have the same size and every marker in markers has a marker
     * with the same id, url and title in savedMarkers.
     */
    private fun checkMarkersOnEquals(
        markers: List<Marker>,
        savedMarkers: List<Marker>,
    ): Boolean {
        if (markers.size != savedMarkers.size) {
            return false
        }
        if (markers.isNotEmpty()) {
            for (item in markers) {
                // Markers are matched by search rather than by position, so a reordered list
                // counts as equal; duplicates are not counted, so [A, A] against [A, B] returns
                // true.
                if (savedMarkers.firstOrNull { it.id == item.id && it.url == item.url && it.title == item.title } == null) {
                    return false
                }
            }
        }

        return true
    }

    fun onAddClick() {
        _isAlbumDownload.value = true
        // Stores the current albumData with the current time in milliseconds, then notifies the
        // listener.
        albumsHandler.addAlbum(albumData, System.currentTimeMillis())
        albumVMListener?.albumAdded(this)
    }

    fun onUpdateClick() {
        // Each step on album is skipped when it is null, but saveChanges still runs.
        album?.albumData?.metaData?.downloadTimestamp = System.currentTimeMillis()
        albumsHandler.saveChanges()
        album?.update()

    }

    fun onPinClick():Boolean{
        // Returns false when the handler holds no album for this id.
        return album?.pin() ?: false
    }

    fun onDetailWindowClose(){
        _detailCloseWindow.value = true
    }

    fun onDeleteClick() {
        // unsubscribe and delete run before removeAlbum, because album is read from the handler on
        // each access.
        onDetailWindowClose()
        album?.unsubscribe()
        album?.delete()
        albumsHandler.removeAlbum(albumData.metaData.id)
        albumVMListener?.albumDeleted(this)
        disposable?.dispose()
    }

    fun onShareClick(context: Context) {
        context.share(albumData.metaData.shareLink)
        analytic.send(InfoMessage.album(InfoEventType.album_share, albumData.metaData.id))
    }

    fun isAlbumExist() = album != null

    fun refresh(){
        // Publishes whether the handler currently holds this album.
        _albumAdd.value = isAlbumExist()
    }

    /**
     * Applies the current status once, then calls update and refreshes state on each progress or
     * status emission. Subscriptions from a previous call are disposed before new ones are made.
     */
    fun updateAlbum(update: () -> Unit) {
        progressDisposable?.dispose()
        statusDisposable?.dispose()
        // With no stored album, the old subscriptions are still disposed, but nothing new is
        // subscribed and update is never called.
        album?.let { iAlbum ->
            GlobalScope.launch(Dispatchers.Main) {
                statusChanged(
                    iAlbum

                )
                update()
            }
            // Each progress value, for example 42, calls update and then sets pbAlbum to 42.0 with
            // both download flags true.
            progressDisposable = iAlbum.progressSubject?.subscribeOn(AndroidSchedulers.mainThread())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : SimpleObserver<Int>() {
                    override fun onNext(t: Int) {
                        GlobalScope.launch(Dispatchers.Main) {
                            update()
                            updateProgress(t)
                        }
                    }
                })
            statusDisposable = iAlbum.statusSubject?.subscribeOn(AndroidSchedulers.mainThread())?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : SimpleObserver<AlbumStatus>() {
                    override fun onNext(t: AlbumStatus) {
                        GlobalScope.launch(Dispatchers.Main) {
                            update()
                            statusChanged(iAlbum)
                        }

                    }
                })
        }
    }

    /**
     * LOADED fills the title and counts, clears albumDownload, resets progress to 0 and sends a
     * download event; NOT_LOADED marks the album as not downloaded; any other status leaves every
     * value unchanged. The event is sent on every LOADED pass, including the first call from
     * updateAlbum.
     */
    suspend fun statusChanged(album: IAlbum) {
        withContext(Dispatchers.Main){
            when (album.status) {
                AlbumStatus.LOADED -> {
                    setupMeta(album.albumData)
                    _albumDownload.value = false
                    _pbAlbum.value = 0F
                    _isAlbumDownload.value = true
                    analytic.send(InfoMessage.album(InfoEventType.album_download, album.albumData.metaData.id))
                }

                AlbumStatus.NOT_LOADED -> {
                    _isAlbumDownload.value = false
                    _albumDownload.value = true
                    _pbAlbum.value = 0F

                }
                else->{}
            }
        }

    }

    fun setupMeta(data: AlbumData){
        _title.value = data.metaData.title
        // Counts are stored as text, so 12 becomes "12".
        _markersCount.value = data.metaData.markersCount.toString()
        _usersCount.value = data.metaData.downloadCount.toString()
    }

    internal suspend fun updateProgress(p: Int) {
        withContext(Dispatchers.Main){
            _albumDownload.value = true
            _isAlbumDownload.value = true
            // The progress value is stored as given, without scaling.
            _pbAlbum.value = p.toFloat()
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // Only albumData is written, and it must be Serializable for this call to compile.
        parcel.writeSerializable(albumData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumVM> = object : Parcelable.Creator<AlbumVM> {
            // Rebuilds through the constructor, so the init block again swaps in the stored
            // AlbumData when the handler holds this id.
            override fun createFromParcel(parcel: Parcel): AlbumVM = AlbumVM(
                parcel.readSerializable() as AlbumData
            )

            override fun newArray(size: Int): Array<AlbumVM?> = arrayOfNulls(size)
        }
    }


}
