/*
 * Shows a swipeable pager of album markers under a toolbar whose title follows the selected page,
 * and lets the user share the current marker or open its preview. Navigation arguments supply the
 * marker list, the start position and whether the album is already loaded, and a view model built
 * from them publishes the pager adapter and the title as LiveData. Before the album is loaded,
 * opening a preview first hosts an AlbumLoadingF child fragment. Its callbacks either go to an
 * error screen, just dismiss the loader, or mark the album loaded and continue to the preview. The
 * page callback registered in onCreateView is unregistered in onDestroy.
 */
package com.landalin.core.view.window.albums

import com.landalin.core.utils.lifecycleActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.landalin.R
import com.landalin.albums.service.Marker
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.core.adapters.MarkersPagerAdapter
import com.landalin.core.view.window.AbstractFragment
import com.landalin.core.viewmodel.MarkerDetailFViewModel
import com.landalin.databinding.FMarkerBinding

class MarkerDetailF : AbstractFragment(WindowType.ALBUMS) {
    /**
     * Set from the navigation arguments in onCreate and set to true by the loader's third
     * callback, so later taps on the content button skip the loader.
     */
    var isAlbumLoaded: Boolean = false

    private var binding: FMarkerBinding? = null
    private var adapter: MarkersPagerAdapter? = null
    private var viewModel: MarkerDetailFViewModel? = null
    private val args: MarkerDetailFArgs by navArgs()
    /**
     * Non-null only while a loader child is attached, which stops repeated taps from adding a
     * second loader; remove clears it.
     */
    private var loadingFragment: Fragment? = null
    /**
     * Marker id from the previous toPreview call, compared with the next marker's id to form the
     * last navigation argument; it becomes "0" when the marker is null.
     */
    private var idSaver = ""

    private val callBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // do nothing
        }

        override fun onPageSelected(position: Int) {
            // Sends the page title and index to the view model; the toolbar text is updated only
            // through the title observer below.
            viewModel?.updateTitle(adapter?.getPageTitle(position), position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // do nothing
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isAlbumLoaded = args.isAlbumLoaded
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val albumID = args.albumID

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.f_marker,
            container,
            false
        )

        val markers = args.overviewMarkers
        // A null marker list becomes an empty list and a null start position becomes 0 before the
        // view model is created.
        val factory: ViewModelProvider.Factory = Factory(lifecycleActivity?.application!!, requireActivity(),
            markers.markers ?: listOf(),
            markers.startPos ?: 0
        )
        viewModel = ViewModelProvider(this, factory).get(
            MarkerDetailFViewModel::class.java
        )
        binding?.viewModel = viewModel

        viewModel?.adapter?.observe(viewLifecycleOwner) {
            it ?: return@observe

            adapter = it.first
            var pos = it.second

            // The adapter is attached only when the pager has none, so later emissions do not
            // reset the pager; toPreview detaches it, so an emission after returning attaches it
            // again.
            if (binding?.lvpMarkers?.adapter == null) {
                binding?.lvpMarkers?.adapter = adapter
            }

            if (pos < 0) {
                pos = 0
            }

            // A lastPosition of 0 means the emitted position is used. For example, with an
            // emission of (adapter, 3) and a lastPosition of 0, page 3 is shown; with a
            // lastPosition of 5, page 5 is shown and 3 is ignored.
            if (viewModel?.lastPosition == 0) {
                binding?.lvpMarkers?.setCurrentItem(pos, false)
            } else {
                viewModel?.let {
                    binding?.lvpMarkers?.setCurrentItem(it.lastPosition, false)
                }
            }
        }

        viewModel?.title?.observe(viewLifecycleOwner){
            it?.let { binding?.tbAlbums?.title = it }
        }

        binding?.tbAlbums?.setNavigationOnClickListener { findNavController().navigateUp() }

        binding?.tbAlbums?.inflateMenu(R.menu.marker_menu)
        binding?.tbAlbums?.setOnMenuItemClickListener {
            if (it?.itemId == R.id.action_share) {
                binding?.lvpMarkers?.currentItem?.let { it1 -> share(it1) }
            }

            // Returning false leaves the click unconsumed.
            false
        }

        binding?.showContentBtn?.setOnClickListener {
            if (isAlbumLoaded) {
                binding?.let {
                    toPreview(
                        adapter?.createFragment(it.lvpMarkers.currentItem)?.marker,
                        it.lvpMarkers.currentItem
                    )
                }
            } else {
                if (loadingFragment == null) {
                    loadingFragment = AlbumLoadingF
                        .newInstance(
                            albumID,
                            {
                                // The first callback removes the loader and goes to the error
                                // screen with the server error text.
                                remove()
                                findNavController().navigate(
                                    MarkerDetailFDirections.toErrorF(
                                        false,
                                        resources.getString(R.string.SERVER_ERROR),
                                        ErrorEventType.none
                                    )
                                )
                            },
                            {
                                // The second callback only dismisses the loader.
                                remove()
                            },
                            {
                                // The third callback records the load and then opens the preview
                                // of the page that is current at that moment.
                                isAlbumLoaded = true
                                remove()
                                binding?.let {
                                    toPreview(
                                        adapter?.createFragment(it.lvpMarkers.currentItem)?.marker,
                                        it.lvpMarkers.currentItem
                                    )
                                }
                            })

                    val transaction = childFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(
                        R.anim.anim_open_window,
                        R.anim.anim_close_window,
                        R.anim.anim_close_window,
                        R.anim.anim_open_window
                    )

                    binding?.let {
                        loadingFragment?.let { fragment ->
                            transaction.replace(
                                it.loadingF.id,
                                fragment,
                                (loadingFragment as? AlbumLoadingF)?.tag
                            )
                        }
                    }

                    // Allowing state loss lets the commit run even after the state has been saved,
                    // but the loader may then be missing after a restore.
                    transaction.commitAllowingStateLoss()
                }
            }
        }

        binding?.lvpMarkers?.registerOnPageChangeCallback(callBack)

        return binding?.root
    }

    /**
     * Looks up the page fragment for the index and asks it to share; a null index does nothing.
     */
    private fun share(it: Int?) =
        it?.let { adapter?.createFragment(it.toInt()) }?.share()

    //region Navigate to another screens
    internal fun toPreview(marker: Marker?, position: Int) {
        try {
            val id = marker?.id
            // Navigation happens only when both the id and the preview link are non-null. The
            // pager adapter is detached and dropped before leaving.
            if (id != null) {
                val previewLink = adapter?.createFragment(position)?.toPreview()

                if (previewLink != null) {
                    binding?.lvpMarkers?.adapter = null
                    adapter = null

                    findNavController().navigate(
                        MarkerDetailFDirections.actionMarkerDetailFToPlayerRendererF(
                            id, previewLink,
                            idSaver == marker.id
                        )
                    )
                }
            }

            // Recorded whether or not navigation happened, so the next call compares against this
            // marker.
            idSaver = marker?.id ?: "0"
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a failed lookup or navigation leaves the
            // user on this screen.
            e.printStackTrace()
        }
    }
    //endregion

    //region Fragment operations
    override fun close() {
        findNavController().navigateUp()
    }

    override fun onDestroy() {
        // Unregisters the page callback and detaches the adapter so the pager no longer calls back
        // into this fragment or its adapter.
        binding?.lvpMarkers?.unregisterOnPageChangeCallback(callBack)
        binding?.lvpMarkers?.adapter = null
        binding?.appBar?.clearDisappearingChildren()

        super.onDestroy()
    }

    internal fun remove() {
        // Does nothing when no loader is attached, but always resets the field afterwards.
        loadingFragment?.let {
            childFragmentManager.beginTransaction().run {
                remove(it)
                commitAllowingStateLoss()
            }
        }

        loadingFragment = null
    }
    //endregion
}
