/*
 * A view model that feeds a paging updater from one of three album sources: the handler's stored
 * albums, top results from the searcher, or search results for a query. The updater is built in
 * init with the stored-albums provider and published through updaterLiveData. setProvider and
 * loadCurr later swap its provider inside IO coroutines. Each swap posts LiveData flags on the
 * main dispatcher (closeIfOpen, isByStorage, clearItemsAndReload), which the observer resets
 * through clearClosed and clearItemsAndReloadClean. onCleared tears down the updater and handler
 * and nulls every flag.
 */
package com.landalin.core.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landalin.albums.AlbumVM
import com.landalin.albums.AlbumsHandler
import com.landalin.albums.util.AlbumsSearcher
import com.landalin.core.adapters.paging.AlbumsPagingUpdater
import com.landalin.core.adapters.paging.ItemProvider
import com.landalin.core.adapters.paging.PTCurr
import com.landalin.core.adapters.paging.PTSearch
import com.landalin.core.adapters.paging.PTTop
import com.landalin.core.adapters.paging.PlaceholderSwitcher
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlbumsListFViewModel(app: Application): AndroidViewModel(app), KoinComponent {
    private val albumsHandler: AlbumsHandler by inject()

    internal val searcher = AlbumsSearcher()

    internal val _clearItemsAndReload = MutableLiveData<Boolean>()
    val clearItemsAndReload: LiveData<Boolean> get() = _clearItemsAndReload

    internal val _isByStorage = MutableLiveData<Boolean>()
    val isByStorage: LiveData<Boolean> get() = _isByStorage

    /**
     * Starts as null, so observers can tell "not reported yet" apart from shown (true) or hidden
     * (false).
     */
    internal val _placeHolder = MutableLiveData<Boolean>().apply {
        value = null
    }
    val placeHolder: LiveData<Boolean> get() = _placeHolder

    /**
     * Builds a new mutable copy of the handler's albums on each call, so the stored-albums
     * provider reads the current data on every page load.
     */
    internal fun getCurr() = albumsHandler.getAlbums().toMutableList()

    private val _closeIfOpen = MutableLiveData<Boolean>()
    val closeIfOpen: LiveData<Boolean> get() = _closeIfOpen

    private val _updaterLiveData = MutableLiveData<AlbumsPagingUpdater>()
    val updaterLiveData: LiveData<AlbumsPagingUpdater> get() = _updaterLiveData

    /**
     * Nulled in onCleared, after which the safe calls below skip any provider swap.
     */
    private var updater: AlbumsPagingUpdater? = null

    init {
        updater = AlbumsPagingUpdater(getCurrProvider()).also {
            it.placeholderSwitcher = object : PlaceholderSwitcher {
                override fun showPlaceholder() {
                    // LiveData.value may only be set on the main thread, so each callback posts
                    // its change to the main dispatcher.
                    GlobalScope.launch(Dispatchers.Main) {
                        _placeHolder.value = true
                    }
                }

                override fun hidePlaceholder() {
                    GlobalScope.launch(Dispatchers.Main) {
                        _placeHolder.value = false
                    }
                }

            }
        }.also {
            _updaterLiveData.value = it
        }
    }

    fun loadCurr() {
        GlobalScope.launch (Dispatchers.IO) {
            loadCurrAsync()
        }
    }

    private suspend fun loadCurrAsync() {
        withContext(Dispatchers.IO) {
            // Unlike setProvider, this always installs a new stored-albums provider, even if one
            // is active, then requests a reload and marks the list as storage-backed.
            updater?.provider = getCurrProvider()

            GlobalScope.launch(Dispatchers.Main) {
                _clearItemsAndReload.value = true
                _isByStorage.value = true
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The switcher is detached so the updater keeps no reference to this view model's
        // placeholder LiveData.
        updater?.destroyProvider()
        updater?.placeholderSwitcher = null
        updater = null
        albumsHandler.clear()
        _updaterLiveData.value = null
        _closeIfOpen.value = null
        _placeHolder.value = null
        _clearItemsAndReload.value = null
        _isByStorage.value = null
    }

    private fun getTopProvider(): ItemProvider<AlbumVM>? {
        // A null return tells setProviderAsync that top is already active, so no reload is posted;
        // otherwise the close and storage flags are posted before the new provider is built.
        val pType = updater?.provider?.providerType
        if(pType is PTTop) return null

        GlobalScope.launch(Dispatchers.Main) {
            _closeIfOpen.value = true
            _isByStorage.value = false
        }

        return object: ItemProvider<AlbumVM>(PTTop) {

            override fun load(offset: Int, count: Int): Observable<List<AlbumVM>> {
                // The mapping to AlbumVM runs after observeOn, so it happens on the main thread.
                return searcher.top(offset, count)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        it.map {
                            AlbumVM(it)
                        }
                    }
            }
        }
    }

    private fun getCurrProvider(): ItemProvider<AlbumVM> {
        // Only closeIfOpen is posted here; isByStorage is set by loadCurrAsync. Init also calls
        // this, so closeIfOpen becomes true at startup.
        GlobalScope.launch(Dispatchers.Main) {
            _closeIfOpen.value = true
        }

        return object: ItemProvider<AlbumVM>(PTCurr) {
            override fun load(offset: Int, count: Int): Observable<List<AlbumVM>>  {
                // Clamp the requested window to the bounds of the stored albums
                var newOffset = offset;
                // Example with 5 albums: offset 3 and count 10 give lastShownIndex 12, clamped to
                // lastIndex 4, so subList(3, 5) returns 2 items. An offset past the end, or an
                // empty list (lastIndex -1), yields subList(size, size), an empty page.
                if(offset > getCurr().count()) newOffset = getCurr().count();
                var lastShownIndex = newOffset + (count) - 1;
                if(lastShownIndex > getCurr().lastIndex)
                    lastShownIndex = getCurr().lastIndex

                val subList = getCurr().subList(newOffset, lastShownIndex + 1)
                // Unlike the other providers, this page is delivered on an IO thread, not the main
                // thread.
                return Observable.just(subList.map { AlbumVM(it.albumData) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
            }
        }
    }

    private fun getSearchProvider(query: String): ItemProvider<AlbumVM>? {
        val pType = updater?.provider?.providerType
        // For example, searching "rock" twice keeps the current pages, while "rock" then "roc"
        // builds a new provider and reloads.
        if(pType is PTSearch && pType.query == query) return null

        GlobalScope.launch(Dispatchers.Main) {
            _closeIfOpen.value = true
            _isByStorage.value = false
        }

        return object: ItemProvider<AlbumVM>(PTSearch(query)) {
            override fun load(offset: Int, count: Int): Observable<List<AlbumVM>>  {
                return searcher.search(query, offset, count)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        it.map {
                            AlbumVM(it)
                        }
                    }
            }
        }
    }

    /**
     * Resets the flag after the observer handled it, so LiveData does not deliver the same reload
     * request again to a new observer.
     */
    fun clearItemsAndReloadClean() {
        _clearItemsAndReload.value = null
    }

    fun setProvider(query: String) {
        GlobalScope.launch (Dispatchers.IO) {
            setProviderAsync(query)
        }
    }

    private suspend fun setProviderAsync(query: String) {
        // An empty query selects the top provider; any other text selects a search provider for
        // exactly that text.
        withContext(Dispatchers.IO) {
            // null: that provider is already active, so it stays.
            (if(query.length > 0)
                getSearchProvider(query)
            else
                getTopProvider())?.let {
                updater?.provider = it

                GlobalScope.launch(Dispatchers.Main) {
                    _clearItemsAndReload.value = true
                }
            }
        }
    }

    /**
     * Resets the close request after it was handled, for the same reason as
     * clearItemsAndReloadClean.
     */
    fun clearClosed() {
        _closeIfOpen.value = null
    }
}
