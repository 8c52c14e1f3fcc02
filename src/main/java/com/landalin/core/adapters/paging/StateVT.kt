package com.landalin.core.adapters.paging

/**
 * List row with view type 0 that shows a loading state.
 */
class StateVT<T>(val state: PagingLoadingState) : ViewType<T>(0)
