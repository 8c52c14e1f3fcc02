/*
 * Shows marker rows and loading placeholders in a RecyclerView, with DiffUtil-driven updates.
 * Callers push a whole new list through updateItems, which submits it on the main thread;
 * ListAdapter diffs it against the current list with DiffCallback and rebinds only what changed.
 * Each holder either shows the loading state or binds a marker's link, dims while pressed, and
 * reports taps with its adapter position. The click lambda is handed to each holder when it is
 * created, so assign onItemClickListener before rows are created.
 */
package com.landalin.core.adapters

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.landalin.common.link.LinkManager
import com.landalin.databinding.VMarkerSmallBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MarkersAdapter : ListAdapter<AdapterItem, MarkersAdapter.DetailViewHolder>(DiffCallback), KoinComponent {

    /**
     * Receives the tapped row's absolute adapter position; while null, taps do nothing.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    fun updateItems(items: List<AdapterItem>) {
        // Launched on the main dispatcher so updateItems can be called from any thread, but
        // submission then happens after this call returns.
        GlobalScope.launch(Dispatchers.Main) {
            submitList(items)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DetailViewHolder {
        // The current listener is copied into the holder here, so a later reassignment reaches
        // only holders created afterwards.
        return DetailViewHolder.from(parent, onItemClickListener)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DetailViewHolder(
        private val view: VMarkerSmallBinding,
        private var onItemClickListener: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(view.root),
        KoinComponent,
        DetailClickListener {

        private val linkManager: LinkManager by inject()

        fun bind(item: AdapterItem) {
                if (item is LoadingItem) {
                    view.setIsLoading(true)
                } else if (item is MarkerItem) {
                    // Dim the item while it is pressed
                    itemView.setOnTouchListener { view, motionEvent ->
                        when (motionEvent.action) {
                            // Every branch returns false and leaves the event unconsumed, so
                            // normal click handling still runs and ends in onClick.
                            MotionEvent.ACTION_DOWN -> {
                                view.alpha = 0.5f
                                false
                            }
                            MotionEvent.ACTION_UP -> {
                                view.alpha = 1f
                                false
                            }
                            MotionEvent.ACTION_CANCEL -> {
                                view.alpha = 1f
                                false
                            }
                            else -> false
                        }
                    }
                    // Registers this holder as the binding's DetailClickListener, which is what
                    // leads into onClick.
                    view.setListener(this)
                    view.setIsLoading(false)
                    view.setLink(
                        linkManager.process(
                            item.marker.url
                        )
                    )
                }
        }

        override fun onClick() {
            // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is no
            // longer tied to an item when the tap arrives.
            this.onItemClickListener?.let { it(this.absoluteAdapterPosition) }
        }

        companion object {
            fun from(parent: ViewGroup, onItemClickListener: ((Int) -> Unit)?): DetailViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = VMarkerSmallBinding.inflate(layoutInflater, parent, false)
                return DetailViewHolder(
                    view,
                    onItemClickListener
                )
            }
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

        override fun areItemsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ): Boolean {
            // LoadingItem is a single object, so loading rows always match. MarkerItem does not
            // override equals, so two markers match only when they are the same instance.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AdapterItem,
            newItem: AdapterItem
        ): Boolean {
            return if (oldItem is MarkerItem) {
                oldItem.marker.id == oldItem.marker.id
            } else {
                oldItem == newItem
            }
        }
    }
}
