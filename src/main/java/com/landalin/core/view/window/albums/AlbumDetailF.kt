/*
 * Shows one album's details and its list of markers, starting from the album passed in as a
 * navigation argument. onCreateView builds an AlbumVM from that argument, binds it and a preview
 * link into the layout, fills the markers list with placeholder rows and then watches the view
 * model's LiveData: marker lists replace the rows and set up navigation to a marker's detail, and
 * a close flag navigates up. refresh re-binds the view model and asks it to reload, both at
 * creation and whenever the view model reports an album added or deleted.
 */
package com.landalin.core.view.window.albums

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.landalin.R
import com.landalin.albums.AlbumVM
import com.landalin.albums.AlbumVMListener
import com.landalin.albums.models.AlbumStatus
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.link.LinkManager
import com.landalin.core.adapters.LoadingItem
import com.landalin.core.adapters.MarkerItem
import com.landalin.core.adapters.MarkersAdapter
import com.landalin.core.utils.processBy
import com.landalin.core.view.window.AbstractFragment
import com.landalin.databinding.FAlbumDetailBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Registers itself as the AlbumVMListener of the view model it creates, so albumAdded and
 * albumDeleted arrive here.
 */
class AlbumDetailF : AbstractFragment(WindowType.ALBUMS), KoinComponent, AlbumVMListener {

    private val linkManager: LinkManager by inject()
    private var binding: FAlbumDetailBinding? = null
    private val albumDetailFArgs: AlbumDetailFArgs by navArgs()

    override fun close() {
        findNavController().navigateUp()
    }

    /**
     * Meta setup runs first, then the update callback is registered, then the view model is bound
     * once right away, and only then is the reload started.
     */
    private fun refresh(albumVM: AlbumVM) {
        albumVM.setupMeta(albumVM.albumData)
        albumVM.updateAlbum { updateView(albumVM) }
        updateView(albumVM)
        albumVM.refresh()
    }

    private fun updateView(albumVM: AlbumVM) {
        binding?.albumVM = albumVM
    }

    /**
     * Detaches the view model, link and adapter from the binding before the fragment is destroyed.
     */
    override fun onDestroy() {
        binding?.albumVM = null
        binding?.link = null
        binding?.rvMarkers?.adapter = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val albumData = albumDetailFArgs.albumData
        val f = this

        val albumVM = AlbumVM(albumData = albumData)
        albumVM.albumVMListener = this
        binding =
            DataBindingUtil.inflate(inflater, R.layout.f_album_detail, container, false)
        binding?.albumVM = albumVM
        // Worked out once from the preview link at creation; a later refresh does not recompute
        // it.
        binding?.link = albumVM.albumData.metaData.previewLink.processBy(linkManager)

        val adapter = MarkersAdapter()
        binding?.rvMarkers?.adapter = adapter

        // Only a value of true closes; null and false are ignored, and the view model is told
        // afterwards that the window was closed.
        albumVM.detailCloseWindow.observe(viewLifecycleOwner) { close ->
            if (close == true) {
                f.close()
                albumVM.detailWindowClosed()
            }
        }

        refresh(albumVM)

        albumVM.markers.observe(viewLifecycleOwner) { list ->
            list?.let { markers ->
                adapter.updateItems(markers.map { marker ->
                    MarkerItem(marker)
                })

                // Set again on every emission so the click uses the newest list; position indexes
                // into that list, and the loaded flag is read at click time, so a null album sends
                // false.
                adapter.onItemClickListener = { position ->
                    findNavController().navigate(
                        AlbumDetailFDirections.toMarkerDetail(
                            overviewMarkers = OverviewMarkers(
                                position,
                                markers,
                            ),
                            isAlbumLoaded = albumVM.album?.status == AlbumStatus.LOADED,
                            albumID = albumVM.albumData.metaData.id
                        )
                    )
                }
            }
        }

        // Placeholder rows until the markers are loaded
        adapter.updateItems(MutableList(albumVM.albumData.metaData.markersCount.toInt()) { LoadingItem })
        // By this point the observers are registered and the placeholders are in place. LiveData
        // delivers values only once the view lifecycle has started, so the loading rows show
        // first.
        albumVM.update()

        return binding?.root
    }

    override fun albumAdded(viewModel: AlbumVM) {
        refresh(viewModel)
    }

    override fun albumDeleted(viewModel: AlbumVM) {
        refresh(viewModel)
    }
}
