// Stand-in for com.universalvideoview.UniversalVideoView (linsea/UniversalVideoView, not served):
// the framework VideoView driving a UniversalMediaController, with only the members the app calls.
package com.universalvideoview

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class UniversalVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {

    private var controller: UniversalMediaController? = null
    private var prepared: android.media.MediaPlayer.OnPreparedListener? = null

    init {
        super.setOnErrorListener { _, _, _ -> controller?.showError(); true }
        super.setOnPreparedListener { mp -> controller?.hideLoading(); prepared?.onPrepared(mp) }
    }

    /** The controller shows loading until the source is prepared, then the play controls. */
    fun setMediaController(controller: UniversalMediaController?) {
        this.controller = controller
        controller?.setMediaPlayer(this)
    }

    override fun setOnPreparedListener(l: android.media.MediaPlayer.OnPreparedListener?) {
        prepared = l
    }

    /** setVideoPath comes here too. */
    override fun setVideoURI(uri: android.net.Uri?) {
        controller?.showLoading()
        super.setVideoURI(uri)
    }
}
