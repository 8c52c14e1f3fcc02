/*
 * Holds offset paging state and the Rx channels for a list that loads in pages. Subclasses do the
 * loading and report each page size to updateCurrentPosition. That call moves the position forward
 * and flags the end of the list. Items and load states go out on two PublishSubjects, so
 * subscribers only get values emitted after they subscribe.
 */
package com.landalin.core.adapters.paging

import io.reactivex.subjects.PublishSubject

abstract class RxPagingUpdater<T>(
    var count: Int = 15,
    private var offset: Int = 0,
    var placeholderSwitcher: PlaceholderSwitcher? = null
) {
    var itemsChannel: PublishSubject<List<ViewType<T>>> = PublishSubject.create()
    var loadingStateChannel: PublishSubject<PagingLoadingState> = PublishSubject.create()
    var currentPosition: Int = offset
    private var isFirstLoad = true

    var isReachedEndOfList = false

    fun resetPosition() {
        // This resets the position to 0, not to the offset given to the constructor.
        currentPosition = 0
        isReachedEndOfList = false
    }

    fun showPlaceholder() {
        placeholderSwitcher?.showPlaceholder()
    }

    fun hidePlaceholder() {
        placeholderSwitcher?.hidePlaceholder()
    }

    fun updateCurrentPosition(itemsLoaded: Int) {
        // A short page marks the end of the list. With count 15, a page of 15 leaves the flag
        // unset, while a page of 7 sets it.
        if (itemsLoaded < count) {
            isReachedEndOfList = true
        }
        currentPosition += itemsLoaded
    }

    abstract fun loadNewItems()
}
