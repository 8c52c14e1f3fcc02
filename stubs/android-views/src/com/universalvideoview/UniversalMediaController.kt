// Stand-in for com.universalvideoview.UniversalMediaController (linsea/UniversalVideoView, not served):
// a play/pause button and a seek bar over the framework MediaPlayerControl, with loading and error
// views inflated from layouts, and only the members the app calls.
package com.universalvideoview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.SeekBar

class UniversalMediaController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var player: MediaController.MediaPlayerControl? = null
    private val playButton = ImageButton(context)
    private val seekBar = SeekBar(context)
    private val controls = LinearLayout(context)
    private var errorView: View? = null
    private var loadingView: View? = null

    init {
        playButton.setOnClickListener {
            player?.let { if (it.isPlaying) it.pause() else it.start() }
            update()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) player?.seekTo(progress)
            }
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        controls.addView(playButton)
        controls.addView(seekBar, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(controls, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun setMediaPlayer(player: MediaController.MediaPlayerControl) {
        this.player = player
        update()
    }

    fun setOnErrorView(layout: Int) {
        errorView = replace(errorView, layout)
    }

    fun setOnLoadingView(layout: Int) {
        loadingView = replace(loadingView, layout)
    }

    /** Live streams: no pause and no seeking. */
    fun disableControls() {
        controls.visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
        update()
    }

    fun showLoading() {
        errorView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
        update()
    }

    fun showError() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    private fun replace(old: View?, layout: Int): View {
        old?.let { removeView(it) }
        return LayoutInflater.from(context).inflate(layout, this, false).also {
            it.visibility = View.GONE
            addView(it)
        }
    }

    private fun update() {
        val p = player ?: return
        seekBar.max = p.duration.coerceAtLeast(0)
        seekBar.progress = p.currentPosition
        playButton.setImageResource(
            if (p.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }
}
