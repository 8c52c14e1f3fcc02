/*
 * Shows one marker's image in a zoomable view with a shimmer placeholder, and exposes the loaded
 * image file for preview and sharing. newInstance stores the marker before the view is created,
 * and onCreateView reads its url, passes it through LinkManager, and hands the result to the
 * binding as a Uri. The loader callback starts the shimmer when loading begins and hides it once
 * the image file arrives.
 */
package com.landalin.core.view.window.albums

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.landalin.R
import com.landalin.albums.service.Marker
import com.landalin.common.link.LinkManager
import com.landalin.common.utils.gone
import com.landalin.common.utils.share
import com.landalin.common.utils.show
import com.landalin.databinding.VMarkerPagerShimmerableBinding
import com.github.piasy.biv.loader.ImageLoader

import java.io.File

import org.koin.android.ext.android.inject

class MarkerF : Fragment() {

    /**
     * This is assigned only in newInstance and read in onCreateView, so it must be set before the
     * view is created. If it is null, no link is bound.
     */
    var marker: Marker? = null
        private set

    private var binding: VMarkerPagerShimmerableBinding? = null

    private val linkManager: LinkManager by inject()

    /**
     * Returns null while the view is absent or before the zoomable view has an image file.
     */
    fun toPreview(): String? = binding?.ivScalable?.currentImageFile?.absolutePath

    /**
     * Any exception from decoding or sharing is printed and not rethrown, so callers get no signal
     * when sharing fails.
     */
    fun share() {
        try {
            val previewPath = binding?.ivScalable?.currentImageFile?.absolutePath
            val bitmap = BitmapFactory.decodeFile(previewPath)
            requireContext().share(bitmap, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(marker: Marker): MarkerF {
            val markerF = MarkerF()
            markerF.marker = marker
            return markerF
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.v_marker_pager_shimmerable,
            container,
            false
        )

        // If the marker, its url or the processed link is null, binding.link is left unset.
        val link = marker?.url?.let { linkManager.process(it) }
        if (link != null)
            binding?.link = Uri.parse(link)

        binding?.ivScalable?.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onStart() {
                binding?.sflMarker?.show()
                binding?.sflMarker?.startShimmer()
            }

            override fun onSuccess(image: File) {
                // ivMT is made INVISIBLE rather than removed, so it keeps its space in the layout
                // while the shimmer is hidden.
                binding?.ivMT?.visibility = View.INVISIBLE
                binding?.sflMarker?.stopShimmer()
                binding?.sflMarker?.gone()
            }

            override fun onCacheHit(imageType: Int, image: File?) {}

            override fun onProgress(progress: Int) {}

            override fun onCacheMiss(imageType: Int, image: File?) {}

            override fun onFinish() {}

            override fun onFail(error: Exception?) {}
        })
        return binding?.root
    }
}
