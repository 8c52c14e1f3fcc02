/*
 * Loads album pages of 30 from an ItemProvider and pushes them to the RxPagingUpdater channels.
 * Each call to loadNewItems drops any earlier subscription, emits LOADING and then requests items
 * from currentPosition. A success emits DONE, the items wrapped as DataVT rows, and then advances
 * the position. A failure emits ERROR only.
 */
package com.landalin.core.adapters.paging

import com.landalin.albums.AlbumVM
import com.landalin.common.rx.SimpleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class AlbumsPagingUpdater(
    var provider: ItemProvider<AlbumVM>?
) : RxPagingUpdater<AlbumVM>(30) {

    private var disposable = CompositeDisposable()
    override fun loadNewItems() {
        // Dropping the earlier request stops a slower older page from emitting into the channels
        // after a newer load has begun.
        disposable.takeIf { it.isDisposed.not() }?.dispose()
        // A disposed CompositeDisposable disposes anything added to it straight away, so a fresh
        // container is needed for the new subscription.
        disposable = CompositeDisposable()

        loadingStateChannel.onNext(PagingLoadingState.LOADING)
        provider?.let {
            disposable += it.load(currentPosition, count).subscribeWith(object : SimpleObserver<List<AlbumVM>?>() {
                override fun onNext(t: List<AlbumVM>) {
                    loadingStateChannel.onNext(PagingLoadingState.DONE)
                    itemsChannel.onNext(t.map { DataVT(it) })
                    // With count 30, a page of 12 items moves the position up by 12 and marks the
                    // end of the list.
                    updateCurrentPosition(t.size)
                }

                override fun onError(error: Throwable) {
                    loadingStateChannel.onNext(PagingLoadingState.ERROR)
                }
            })
        }
    }

    fun destroyProvider() {
        disposable.takeIf { it.isDisposed.not() }?.dispose()
        provider = null
    }
}
