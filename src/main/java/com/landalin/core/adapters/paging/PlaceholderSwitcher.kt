package com.landalin.core.adapters.paging

/**
 * Callback that RxPagingUpdater passes its placeholder show and hide calls to.
 */
interface PlaceholderSwitcher {
    fun showPlaceholder()
    fun hidePlaceholder()
}
