/*
 * Plays one video full screen from the FSVideo navigation argument. onCreateView sizes the video
 * view for the current orientation and attaches the media controller. It then picks a source: a
 * URL path is set directly, a local path becomes a content URI, and a live stream loses its
 * controls. closeWithAction hands the current position to onCloseWithSeek before the base class
 * closes.
 */
package com.landalin.core.view.window.fullscreen

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.landalin.R
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.utils.getTouchListener
import com.landalin.common.utils.isUrl
import com.landalin.common.utils.show
import com.landalin.databinding.VVideoFullScreenBinding
import java.io.File

class VideoFullScreenF : FullScreenF() {

    private val args by navArgs<VideoFullScreenFArgs>()

    /**
     * Set in onCreateView; every use is null-safe, so calls made before inflation do nothing.
     */
    private var binding: VVideoFullScreenBinding? = null

    /**
     * If binding is null the callback is skipped, but the base close still runs.
     */
    override fun closeWithAction() {
        binding?.uvvFullScreen?.let { args.data.onCloseWithSeek?.invoke(it.currentPosition) }
        super.closeWithAction()
    }

    /**
     * Sizes the view from the source's own dimensions. A 1920x1080 video in portrait fills the
     * width and wraps the height; in landscape any non-square video wraps width and fills height.
     * When width equals height no branch runs and the params stay as they were.
     */
    override fun changeOrientation(isPortrait: Boolean) {
        val params = binding?.uvvFullScreen?.layoutParams ?: return
        val w = args.data.width
        val h = args.data.height
        if (isPortrait) {
            if (w > h) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else if (w < h) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            if (w < h) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (w > h) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        binding?.uvvFullScreen?.layoutParams = params
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.v_video_full_screen, container, false)

        // Applies the initial sizing from the current configuration before any source is set.
        changeOrientation(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)

        binding?.uvvFullScreen?.setMediaController(binding?.mcFullScreen)

        binding?.mcFullScreen?.setOnErrorView(R.layout.v_text_open_record_error)
        binding?.mcFullScreen?.setOnLoadingView(R.layout.v_video_prepare)

        /**----close----*/
        binding?.ivClose?.setOnTouchListener(getTouchListener())
        binding?.ivClose?.setOnClickListener { this.closeWithAction() }
        /**----close---*/

        /**----play----*/
        try {
            // A live path always goes to setVideoPath, whatever its form.
            if (!args.data.isLiveStream) {
                if (args.data.path.isUrl) {
                    binding?.uvvFullScreen?.setVideoPath(args.data.path)
                } else {
                    // A non-URL path is treated as a local file and shared through the named
                    // FileProvider authority; getUriForFile throws if the file is outside the
                    // provider's paths, which lands in the catch below.
                    binding?.uvvFullScreen?.setVideoURI(
                        FileProvider.getUriForFile(
                            requireContext(), "com.ar.smart.providers", File(args.data.path)
                        )
                    )
                }
            } else {
                binding?.mcFullScreen?.disableControls()
                binding?.uvvFullScreen?.setVideoPath(args.data.path)
            }

            binding?.uvvFullScreen?.requestFocus(0)
            binding?.uvvFullScreen?.start()
            binding?.uvvFullScreen?.setOnPreparedListener {
                binding?.uvvFullScreen?.show()
            }

            // Only non-live videos resume at the caller's position.
            if (!args.data.isLiveStream)
                binding?.uvvFullScreen?.seekTo(args.data.seekTo)

            binding?.uvvFullScreen?.setZOrderMediaOverlay(true)
            binding?.uvvFullScreen?.show()
        } catch (e: Exception) {
            // Any setup failure still shows the view and is reported to analytics with the marker,
            // scene and content ids, any of which may be null.
            e.printStackTrace()
            binding?.uvvFullScreen?.show()
            analytic.send(
                ErrorMessage.play(
                    "FullScreen VideoFullScreenF ${e.message}",
                    markerId = args.data.ids?.markerId,
                    sceneId = args.data.ids?.sceneId,
                    contentId = args.data.ids?.contentId
                )
            )

        }
        /**----play----*/

        return binding?.root
    }
}
