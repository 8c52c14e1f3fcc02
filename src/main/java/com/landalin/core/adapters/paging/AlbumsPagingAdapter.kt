/*
 * Shows albums in a paged list fed by an RxPagingUpdater, with a loading row for paging states and
 * an album card for each data entry. Each card's holder registers itself as the listener on its
 * AlbumVM, so album events come back to the holder. An addition re-runs the refresh, and a
 * deletion removes the row through the Deleter made at bind time. bind detaches the holder from
 * the album it showed before. clear drops the click listener and the listener of each data item,
 * so the owner calls it when the list is torn down. Glide loads are cancelled whenever a holder is
 * recycled or detached.
 */
package com.landalin.core.adapters.paging

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.landalin.albums.AlbumVM
import com.landalin.albums.AlbumVMListener
import com.landalin.common.link.LinkManager
import com.landalin.core.utils.processBy
import com.landalin.core.view.window.albums.OnAlbumItemClickListener
import com.landalin.databinding.VAlbumCardBinding
import com.bumptech.glide.Glide

import io.reactivex.disposables.CompositeDisposable

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val LOADING = 0

private const val ERROR = LOADING

private const val ITEM = 1

class AlbumsPagingAdapter(
    disposable: CompositeDisposable,
    pagingUpdater: RxPagingUpdater<AlbumVM>,
    var onItemClickListener: OnAlbumItemClickListener?
) : RxPagingAdapter<AlbumVM, ViewHolder>(
    disposable,
    pagingUpdater,
    DiffCallback,
    true
), KoinComponent {

    companion object DiffCallback : DiffUtil.ItemCallback<AlbumVM>() {
        override fun areItemsTheSame(oldItem: AlbumVM, newItem: AlbumVM): Boolean {
            return oldItem == newItem
        }

        // Albums without metadata are compared under the id "0"
        override fun areContentsTheSame(oldItem: AlbumVM, newItem: AlbumVM): Boolean {
            val oldId = oldItem.album?.albumData?.metaData?.id ?: "0"
            val newId = newItem.album?.albumData?.metaData?.id ?: "0"
            return oldId == newId
        }
    }

    /**
     * Copied into each holder at bind time, so a change reaches only rows bound afterwards.
     */
    var isByStorage: Boolean = true

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Loading rows need no binding. The Deleter reads the holder's absolute position when it
        // runs, not at bind time, so it still removes the right row after earlier rows have moved.
        when (val vt = items[position]) {
            is DataVT -> {
                (holder as? AlbumsViewHolder)?.bind(
                    onItemClickListener,
                    vt.data,
                    isByStorage,
                    Deleter { removeItemAt(holder.absoluteAdapterPosition) })
            }
            is StateVT -> {}
        }
    }

    /**
     * Every paging state, whether done, loading or error, uses the same loading row type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val vt = items[position]) {
            is DataVT -> ITEM
            is StateVT -> when (vt.state) {
                PagingLoadingState.DONE, PagingLoadingState.LOADING, PagingLoadingState.ERROR -> LOADING
            }
        }
    }

    /**
     * Breaks the links from album models back to holders and from the adapter to the click
     * listener.
     */
    fun clear() {
        onItemClickListener = null
        items.apply {
            forEach { item -> if (item.type == ITEM) (item as DataVT<AlbumVM>).data.albumVMListener = null }
        }
    }

    /**
     * Cancels any pending Glide load into the download icon, so a reused card doesn't show the
     * previous album's image.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        (holder as? AlbumsViewHolder)?.clear()
        super.onViewRecycled(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        (holder as? AlbumsViewHolder)?.clear()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Any view type other than LOADING gets an album card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            LOADING -> LoadingView.from(parent)
            else -> AlbumsViewHolder.from(parent)
        }

    override fun getItemCount(): Int = items.size

    class AlbumsViewHolder(
        private val view: VAlbumCardBinding
    ) : ViewHolder(view.root),
        KoinComponent,
        AlbumVMListener {

        companion object {
            fun from(parent: ViewGroup): AlbumsViewHolder {
                val view = VAlbumCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AlbumsViewHolder(view)
            }
        }

        /**
         * Resolved from Koin lazily, on first use.
         */
        private val linkManager: LinkManager by inject()

        private var isByStorage = false

        private var deleteAlbum: Deleter? = null

        private var boundAlbumVM: AlbumVM? = null

        fun clear() {
            Glide.with(view.ivAlbumDownload).clear(view.ivAlbumDownload)
        }

        fun bind(listener: OnAlbumItemClickListener?, albumVM: AlbumVM, isByStorage: Boolean, deleter: Deleter) {
            this.isByStorage = isByStorage
            this.deleteAlbum = deleter
            // Detaches from the previous album only if it still points at this holder, so a
            // listener another holder has since claimed stays in place.
            boundAlbumVM?.let { if (it.albumVMListener === this) it.albumVMListener = null }
            boundAlbumVM = albumVM
            albumVM.albumVMListener = this

            updateView(albumVM)
            view.apply {
                setClickListener(listener)
                // The preview link passes through the link manager before it is bound.
                setLink(albumVM.albumData.metaData.previewLink.processBy(linkManager))
            }
            refresh(albumVM)

            // Applies pending data-binding changes now instead of on the next frame.
            view.executePendingBindings()
        }

        /**
         * Sets up metadata first, then registers the callback that redraws the card, then draws
         * the current data. The refresh starts last, once the redraw callback is in place.
         */
        private fun refresh(viewModel: AlbumVM) {
            viewModel.setupMeta(viewModel.albumData)
            viewModel.updateAlbum { updateView(viewModel) }
            updateView(viewModel)
            viewModel.refresh()
        }

        private fun updateView(viewModel: AlbumVM) {
            view.setAlbumVM(viewModel)
        }

        override fun albumAdded(viewModel: AlbumVM) {
            refresh(viewModel)
        }

        /**
         * The Deleter is disposed and dropped after one use, so a repeated deletion event removes
         * nothing more, and the model stops reporting to this holder.
         */
        override fun albumDeleted(viewModel: AlbumVM) {
            deleteAlbum?.delete?.invoke()
            deleteAlbum?.dispose()
            deleteAlbum = null

            viewModel.albumVMListener = null
        }
    }
}
