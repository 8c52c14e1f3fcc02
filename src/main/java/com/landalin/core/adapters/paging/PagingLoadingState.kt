/*
 * Load states that RxPagingUpdater subclasses emit on loadingStateChannel.
 */
package com.landalin.core.adapters.paging

enum class PagingLoadingState {
    DONE,
    LOADING,
    ERROR
}
