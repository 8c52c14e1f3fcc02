/*
 * Shows a searchable, paged list of albums in a RecyclerView, driven by AlbumsListFViewModel.
 * onCreate creates the CompositeDisposable that the search subscription and the paging adapter
 * share, and onCreateView binds the view model, wires the toolbar search and swipe-to-delete, and
 * observes the view model's LiveData. When the view model posts a paging updater, a new adapter is
 * built on a background dispatcher and attached on the main thread. onDestroy disposes the
 * subscriptions, detaches and clears the adapter, and calls recognition.onRestart.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.landalin.R
import com.landalin.albums.AlbumVM
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.toObservable
import com.landalin.core.adapters.paging.AlbumsPagingAdapter
import com.landalin.core.adapters.paging.DataVT
import com.landalin.core.adapters.paging.RxPagingUpdater
import com.landalin.core.utils.showConfirmationDialog
import com.landalin.core.view.window.AbstractFragment
import com.landalin.core.viewmodel.AlbumsListFViewModel
import com.landalin.databinding.FAlbumsListBinding
import com.landalin.recognition.Recognition
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Passes itself to the adapter as the click listener, so a tap on an album row ends in albumClick.
 */
class AlbumsListVF : AbstractFragment(WindowType.ALBUMS), OnAlbumItemClickListener {
    override fun close() {
        findNavController().navigateUp()
    }

    var viewModel: AlbumsListFViewModel? = null
    private var bindingMarkers: FAlbumsListBinding? = null
    private val recognition by inject<Recognition>()

    /**
     * Cleanup errors are caught and printed so that super.onDestroy is still reached.
     */
    override fun onDestroy() {
        try {
            if (disposable?.isDisposed == false)
                (disposable?.dispose())

            disposable?.clear()
            disposable = null

            adapter?.clear()
            bindingMarkers?.run { adapter?.onDetachedFromRecyclerView(rvAlbums) }
            bindingMarkers?.rvAlbums?.adapter = null
            adapter?.clearItems()
            adapter = null
            bindingMarkers?.tb?.clearDisappearingChildren()
            bindingMarkers?.albumViewModel = null

            recognition.onRestart()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Non-null only between onCreate and onDestroy; when it is null, loadAdapterAsync assigns a
     * null adapter.
     */
    private var disposable: CompositeDisposable? = null

    private var isSearchExpanded = false
    /**
     * Each call builds a new listener, and disp holds that listener's live search subscription.
     */
    private fun getExpandMenuListener() = object : MenuItem.OnActionExpandListener {
        var disp: Disposable? = null

        override fun onMenuItemActionExpand(item: MenuItem): Boolean {

            (item?.actionView as? SearchView)?.run {
                maxWidth = Int.MAX_VALUE
                this@AlbumsListVF.isSearchExpanded = true

                // A query reaches setProvider only after 1000 ms without new text, and repeating
                // the last emitted text is dropped; both subscribe and observe use the io
                // scheduler, so setProvider runs off the main thread.
                disp = toObservable()
                    .debounce(1000L, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(object : SimpleObserver<String>() {
                        override fun onNext(query: String) {
                            this@AlbumsListVF.viewModel?.setProvider(query)
                        }
                    })
                // Adding it to the shared composite lets onDestroy dispose it if the fragment dies
                // while search is still expanded.
                disp?.let { this@AlbumsListVF.disposable?.add(it) }

                return true
            }

            // Returning false refuses the expansion when the action view is not a SearchView.
            return false
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            this@AlbumsListVF.isSearchExpanded = false
            this@AlbumsListVF.bindingMarkers?.tbAlbums?.invalidate()

            disp?.run {
                if (!isDisposed)
                    // CompositeDisposable.remove also disposes the subscription, so the direct
                    // dispose is only used when the composite is already null.
                    this@AlbumsListVF.disposable?.remove(this) ?: dispose()
            }
            disp = null
            // Reloads the current list once the search filter is dropped.
            this@AlbumsListVF.viewModel?.loadCurr()
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = CompositeDisposable()
    }

    var adapter: AlbumsPagingAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Scoped to the fragment rather than its view, so the view model outlives view recreation.
        viewModel = ViewModelProvider(this).get(AlbumsListFViewModel::class.java)
        bindingMarkers =
            DataBindingUtil.inflate(inflater, R.layout.f_albums_list, container, false)
        bindingMarkers?.lifecycleOwner = viewLifecycleOwner
        bindingMarkers?.albumViewModel = viewModel
        // A true value is only reset through clearClosed; nothing else reacts to it here.
        viewModel?.closeIfOpen?.observe(viewLifecycleOwner, { b ->
            if (b != null && b) {
                viewModel?.clearClosed()
            }
        })
        viewModel?.updaterLiveData?.observe(viewLifecycleOwner) {
            // Every non-null updater starts a new coroutine, and each one replaces the current
            // adapter.
            if (it != null) GlobalScope.launch(Dispatchers.IO) {
                loadAdapterAsync(it, this@AlbumsListVF)
            }
        }
        viewModel?.clearItemsAndReload?.observe(viewLifecycleOwner) {
            // Resetting the flag after the reload keeps the same true value from triggering
            // another reload.
            if (it == true) GlobalScope.launch(Dispatchers.Main) {
                adapter?.clearItemsAndReload()
                viewModel?.clearItemsAndReloadClean()
            }
        }

        bindingMarkers?.tbAlbums?.inflateMenu(R.menu.albums_menu)
        bindingMarkers?.tbAlbums?.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        val item = bindingMarkers?.tbAlbums?.menu?.findItem(R.id.action_search)
        item?.setOnActionExpandListener(getExpandMenuListener())

        bindingMarkers?.run {
            // Gives each swiped row a single delete button.
            object : SwipeHelper(requireContext(), rvAlbums) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>?
                ) {
                    underlayButtons?.add(
                        UnderlayButton(
                            AppCompatResources.getDrawable(this@AlbumsListVF.requireContext(), R.drawable.ic_delete),
                        ) { pos ->
                            val type = adapter!!.items[pos]
                            // Only data rows can be deleted, and only after confirmation; the row
                            // is removed from the adapter before the album's own delete runs.
                            if (type is DataVT<*>) {
                                this@AlbumsListVF.requireContext().showConfirmationDialog {
                                    this@AlbumsListVF.adapter?.removeItemAt(pos)
                                    (type.data as AlbumVM).onDeleteClick()
                                }
                            }
                        }
                    )
                }
            }
        }

        return bindingMarkers?.root
    }

    private suspend fun loadAdapterAsync(
        pagingUpdater: RxPagingUpdater<AlbumVM>,
        onItemClickListener: OnAlbumItemClickListener
    ) = withContext(Dispatchers.IO) {
        // Waits 170 ms before building the adapter.
        delay(170L)
        // The adapter shares the fragment's composite, so onDestroy disposing it also ends the
        // adapter's subscriptions.
        adapter = disposable?.run {
            AlbumsPagingAdapter(
                this,
                pagingUpdater,
                onItemClickListener
            )
        }
        // Loading starts after the adapter exists but before it is attached to the RecyclerView.
        viewModel?.loadCurr()
        withContext(Dispatchers.Main) {
            // Views may only be touched on the main thread, hence the switch before attaching.
            bindingMarkers?.rvAlbums?.adapter = adapter
        }
    }

    override fun onResume() {
        // Rebinds every visible row on each resume.
        adapter?.notifyDataSetChanged()
        super.onResume()
    }

    /**
     * Navigation failures are printed rather than thrown.
     */
    override fun albumClick(albumVM: AlbumVM) {
        try {
            findNavController().navigate(
                AlbumsListVFDirections.toAlbumDetailF(albumVM.albumData)
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
