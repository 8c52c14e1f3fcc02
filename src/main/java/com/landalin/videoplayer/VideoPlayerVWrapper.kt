/*
 * Wraps a VideoPlayerHelper so a GL renderer can draw video through an external OES texture. The
 * constructor queues texture creation on the GL thread and, when active, starts a timer that
 * publishes the playback position. init sets up the helper, attaches its surface texture to that
 * texture on the GL thread, and loads the source on a background thread. The renderer calls
 * updateFrame to refresh status and video data, and release stops the timer and publisher.
 */
package com.landalin.videoplayer

import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import io.reactivex.subjects.PublishSubject
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.thread

class VideoPlayerVWrapper(
    internal val filename: String?,
    private val glSurfaceView: GLSurfaceView,
    internal val storageType: Storage,
    isActive: Boolean,
    internal val isLiveStream: Boolean,
    private val onFrameAvailable: OnFrameAvailable
) :
    OnFrameAvailableListener {
    /**
     * Read from the current helper on every access.
     */
    val transformMatrix: FloatArray
        get() {
            // A fresh 4x4 matrix is allocated on each read.
            val fs = FloatArray(16)
            videoPlayerHelper.getSurfaceTextureTransformMatrix(fs)
            return fs
        }
    val length
        get() = videoPlayerHelper.length

    val width
        get() = videoPlayerHelper.videoWidth

    val height
        get() = videoPlayerHelper.videoHeight

    private val textureIds = IntArray(3)
    /**
     * Emits from the timer thread; it is completed in release.
     */
    val positionPublisher: PublishSubject<Int> = PublishSubject.create()
    var status: PLAYER_STATUS = PLAYER_STATUS.PREPARING
    val errorMessage
        get() = videoPlayerHelper.errorMessage
    /**
     * Replaced by reinit, so the getters above always read the current helper.
     */
    private var videoPlayerHelper = VideoPlayerHelper()
    private var timer: Timer? = Timer()
    private var timerTask: TimerTask? = object : TimerTask() {
        override fun run() {
            positionPublisher.onNext(getPosition())
        }
    }

    init {
        // GL calls need the GL thread that owns the context.
        glSurfaceView.queueEvent {
            generateTextureId()
        }
        if (isActive)
            // No initial delay, then every 17 ms, about 60 updates a second.
            timer?.schedule(timerTask, 0, 17)
    }

    fun init(isShouldPlayImmediately: Boolean) {
        status = PLAYER_STATUS.PREPARING
        videoPlayerHelper.setActivity(glSurfaceView.context)
        videoPlayerHelper.init()
        videoPlayerHelper.setOnFrameAvailableListener(this)
        // Queued events run in order, so this follows generateTextureId and finds a valid texture.
        // Loading moves to its own thread to keep the GL thread free.
        glSurfaceView.queueEvent {
            videoPlayerHelper.setupSurfaceTexture(textureIds[0])
            thread {
                videoPlayerHelper.load(storageType.toPlayerType(), isLiveStream, filename, isShouldPlayImmediately)
            }
        }
    }

    private fun generateTextureId() {
        GLES20.glGenTextures(1, textureIds, 0)
        // SurfaceTexture output must be sampled through the external OES target.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0])
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
    }

    fun getTextureId(): Int {
        return textureIds[0]
    }

    override fun frameAvailable() {
        onFrameAvailable.onFrameAvailable()
    }

    fun mayPlay(): Boolean {
        return videoPlayerHelper.mayPlay
    }

    fun stop() {
        videoPlayerHelper.stop()
    }

    fun pause() {
        videoPlayerHelper.pause()
    }

    fun resume() {
        videoPlayerHelper.play(0)
    }

    fun seekTo(position: Int) {
        // Live streams cannot seek, so the request is dropped.
        if (isLiveStream) return
        videoPlayerHelper.seekTo(position)
    }

    fun play() {
        videoPlayerHelper.play(0)
    }

    fun updateFrame() {
        // status is only refreshed here and in init, so it can lag until the renderer calls
        // updateFrame.
        val state = videoPlayerHelper.status
        updateStatus(state)
        videoPlayerHelper.updateVideoData()
    }

    private fun updateStatus(state: VideoPlayerHelper.MEDIA_STATE) {
        status = when (state) {
            VideoPlayerHelper.MEDIA_STATE.PLAYING -> PLAYER_STATUS.PLAYING
            VideoPlayerHelper.MEDIA_STATE.ERROR -> PLAYER_STATUS.ERROR
            VideoPlayerHelper.MEDIA_STATE.NOT_READY -> PLAYER_STATUS.PREPARING
            VideoPlayerHelper.MEDIA_STATE.PAUSED -> PLAYER_STATUS.PAUSED
            VideoPlayerHelper.MEDIA_STATE.REACHED_END -> PLAYER_STATUS.COMPLETED
            VideoPlayerHelper.MEDIA_STATE.READY -> PLAYER_STATUS.READY
            VideoPlayerHelper.MEDIA_STATE.STOPPED -> PLAYER_STATUS.STOPPED
        }
    }

    fun release() {
        // Cancelling and nulling the timer and task makes a second release skip them.
        positionPublisher.onComplete()
        timer?.cancel()
        timer = null
        this.timerTask?.cancel()
        timerTask = null
        videoPlayerHelper.release()
    }

    fun restart() {
        videoPlayerHelper.play(0)
    }

    fun getPosition(): Int {
        return videoPlayerHelper.currentPosition
    }

    /**
     * The timer and publisher are kept; only the helper is rebuilt, and it starts playing as soon
     * as it loads.
     */
    fun reinit() {
        videoPlayerHelper.release()
        videoPlayerHelper = VideoPlayerHelper()
        init(true)
    }
}
