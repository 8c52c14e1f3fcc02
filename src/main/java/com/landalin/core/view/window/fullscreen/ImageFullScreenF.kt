/*
 * Shows one FullScreenData from the navigation args in a scalable image view. An FSImage loads
 * from its path as a URI, an FSText shows its bitmap only when it has one, and any other type
 * leaves the view empty. Close goes through the base closeWithAction, and a failure while setting
 * the image is sent to analytics instead of stopping view creation.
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
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.utils.getTouchListener
import com.landalin.databinding.VImageFullScreenBinding
import com.landalin.player.model.FSImage
import com.landalin.player.model.FSText

/**
 * A zoomable full-screen image: the file of an FSImage or the rendered text of an FSText.
 */
class ImageFullScreenF : FullScreenF() {

    private val args by navArgs<ImageFullScreenFArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: VImageFullScreenBinding =
            DataBindingUtil.inflate(inflater, R.layout.v_image_full_screen, container, false)
        binding.ivClose.setOnTouchListener(getTouchListener())
        binding.ivClose.setOnClickListener { closeWithAction() }
        try {
            // args is first read here, inside the try, so a missing or malformed argument bundle
            // is also reported to analytics rather than thrown.
            when (val data = args.data) {
                is FSImage -> binding.ivScalable.setImage(ImageSource.uri(data.path))
                is FSText -> data.bitmap?.let { binding.ivScalable.setImage(ImageSource.bitmap(it)) }
                else -> {}
            }
        } catch (e: Exception) {
            // Only the message is filled in; the other three fields are passed as null.
            analytic.send(ErrorMessage.play("FullScreen ImageFullScreenF ${e.message}", null, null, null))
        }
        return binding.root
    }
}
