/*
 * Hosts the looping slideshow pager and keeps its binding so that closing can read the current
 * page. onCreateView fills vpSlideshow with one scalable image page for each name. closeWithAction
 * reports the name at the pager's position before the base closes the window. onDestroyView drops
 * the binding, so a close after that reports nothing.
 */
package com.landalin.core.view.window.fullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.davemorrissey.labs.subscaleview.ImageSource
import com.landalin.R
import com.landalin.common.utils.getTouchListener
import com.landalin.databinding.VScalableImageBinding
import com.landalin.databinding.VSlideshowFullScreenBinding

/**
 * The slideshow's images (files of data.path named by data.pathArray) in a looping pager, starting
 * at data.filename; closing hands the shown image's name back through data.onCloseWithId.
 */
class SlideshowFullScreenF : FullScreenF() {

    private val args by navArgs<SlideshowFullScreenFArgs>()
    private var binding: VSlideshowFullScreenBinding? = null

    override fun closeWithAction() {
        // If there is no view, or the position is outside pathArray, nothing is reported, but the
        // window still closes.
        binding?.vpSlideshow?.let { pager ->
            args.data.pathArray.getOrNull(pager.position)?.let { args.data.onCloseWithId?.invoke(it) }
        }
        super.closeWithAction()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: VSlideshowFullScreenBinding =
            DataBindingUtil.inflate(inflater, R.layout.v_slideshow_full_screen, container, false)
        this.binding = binding
        binding.ivClose.setOnTouchListener(getTouchListener())
        binding.ivClose.setOnClickListener { closeWithAction() }
        val names = args.data.pathArray
        // indexOf returns -1 for an unknown filename, and coerceAtLeast turns that into 0. For
        // example, names [a, b] with filename c start on page 0.
        binding.vpSlideshow.setPages(names.size, names.indexOf(args.data.filename).coerceAtLeast(0)) { parent, i ->
            val page = VScalableImageBinding.inflate(inflater, parent, false)
            // The path and name are joined by plain concatenation: path "/a/" and name "1.jpg"
            // give "/a/1.jpg", so the path needs its own trailing separator.
            page.ivScalable.setImage(ImageSource.uri(args.data.path + names[i]))
            page.root
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
