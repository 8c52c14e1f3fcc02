package com.landalin.core.adapters.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * Shows the pages of a [RxPagingUpdater]: data rows, then one state row while a page loads or
 * after it failed. Scrolling near the end asks the updater for the next page until it reports the
 * end of the list. Items already shown (by [diffCallback]) are not added twice.
 */
abstract class RxPagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    disposable: CompositeDisposable,
    private val pagingUpdater: RxPagingUpdater<T>,
    private val diffCallback: DiffUtil.ItemCallback<T>,
    loadOnStart: Boolean
) : RecyclerView.Adapter<VH>() {

    val items = mutableListOf<ViewType<T>>()
    private var isLoading = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
            if (last >= items.size - 1 - THRESHOLD) loadMore()
        }
    }

    init {
        disposable += pagingUpdater.loadingStateChannel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { setState(it) }
        disposable += pagingUpdater.itemsChannel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { addItems(it) }
        // The first page's items may touch LiveData, so it is asked for on the main thread.
        if (loadOnStart) AndroidSchedulers.mainThread().scheduleDirect { loadMore() }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun loadMore() {
        if (isLoading || pagingUpdater.isReachedEndOfList) return
        isLoading = true
        pagingUpdater.loadNewItems()
    }

    private fun setState(state: PagingLoadingState) {
        removeStateRow()
        isLoading = state == PagingLoadingState.LOADING
        if (state != PagingLoadingState.DONE) {
            items.add(StateVT(state))
            notifyItemInserted(items.lastIndex)
        }
    }

    private fun addItems(newItems: List<ViewType<T>>) {
        val fresh = newItems.filter { n ->
            n !is DataVT || items.none { it is DataVT && diffCallback.areItemsTheSame(it.data, n.data) }
        }
        val start = items.size
        items.addAll(fresh)
        notifyItemRangeInserted(start, fresh.size)
        if (items.none { it is DataVT }) pagingUpdater.showPlaceholder() else pagingUpdater.hidePlaceholder()
    }

    private fun removeStateRow() {
        val index = items.indexOfLast { it is StateVT }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun removeItemAt(position: Int) {
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
        if (items.none { it is DataVT }) pagingUpdater.showPlaceholder()
    }

    fun clearItems() {
        items.clear()
        isLoading = false
        notifyDataSetChanged()
    }

    /**
     * Starts again from the first page of the updater's current provider.
     */
    fun clearItemsAndReload() {
        clearItems()
        pagingUpdater.resetPosition()
        loadMore()
    }

    companion object {
        private const val THRESHOLD = 5
    }
}
