/*
 * Plays one audio content item through a MediaPlayer while drawing it with the base content
 * renderer, a companion VideoRenderer built from the shared AUDIO resource, and a play/pause
 * button. prepare() creates the player, wires its error, prepared and completion listeners, loads
 * the source, then builds the video renderer and the button. onStart does nothing until the item
 * is prepared and ready; it then starts a timer that pushes the playback position to the binding
 * handler and may start playback. isAudioPlaying is set by onResume and onPause and read by the
 * button, onStart and the video renderer's prepared callback. onDestroy stops the timer and
 * releases the player once.
 */
package com.landalin.player.renderer.renderers.content

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.opengl.GLSurfaceView

import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toControlDrawerState
import com.landalin.common.models.scripts.toDrawerState
import com.landalin.player.renderer.renderers.control.PlayButtonRenderer
import com.landalin.player.renderer.renderers.publication.OnPreparedListener
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.utils.Range

import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

class AudioRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify
) : ContentRenderer(
    dataContent = dataContent,
    viewState = viewState,
    surface = surface,
    ids = ids,
    surfaceView = surfaceView,
    modify = modify
) {

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Makes sure a non-looping item reports onFinish at most once, even if completion fires again.
     */
    private var isFinishSignalSended = false

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Only the first player error is reported, and none after onDestroy.
     */
    private var isSended = false
    /**
     * Set by onDestroy; start, seek and error handling check it, and the player is released only
     * while it is still false.
     */
    private var isDestroyed = false

    private var isAudioPlaying = false

    private var videoRenderer: VideoRenderer? = null
    private var playButtonRenderer: PlayButtonRenderer? = null

    /**
     * The full content area (0 to 1 on both axes), built fresh on each read.
     */
    override val zoom: Border get() {
        return Border(0.0f, 0.0f, 1.0f, 1.0f)
    }

    override fun render(
        projectionMatrix: Matrix44F,
        cameraViewMatrix: Matrix44F,
        pose: FloatArray?
    ) {

        if (!isReady()) {
            return
        }

        if (viewState.isNotVisible()) return

        super.render(projectionMatrix, cameraViewMatrix, pose)

        // Children are drawn after super.render with the base class's projM and cameraVM, not the
        // raw arguments.
        videoRenderer?.render(
            projM,
            cameraVM,
            pose
        )

        playButtonRenderer?.render(
            projM,
            cameraVM,
            pose
        )

    }

    override fun onStart() {

        if (!isPrepared()) return
        if (!isReady()) return
        if (isDestroyed) return

        kotlin.runCatching {

            // Whole seconds by integer division, e.g. 125400 ms gives 125; runCatching swallows
            // player exceptions from an invalid state.
            startInfo(mediaPlayer?.duration?.div(1000L))

            if (dataContent.isShouldPlayImmediately) {

                mediaPlayer?.start()
                onResume()

            }

        }

        timer = Timer()

        // Reports the playback position in seconds to the binding handler every 17 ms
        val task = object : TimerTask() {
            override fun run() {
                kotlin.runCatching {
                    val currentPosition = mediaPlayer?.currentPosition ?: return
                    bindingHandler.emmit(currentPosition / 1000f)
                }
            }
        }
        timerTask = task

        // First run after 17 ms, then every 17 ms on the timer's own thread; a position of 2500 ms
        // is emitted as 2.5f.
        timer?.schedule(task, 17L, 17L)

        super.onStart()

        // The button is shown only while audio is not playing; when its show step completes, its
        // animation is cancelled.
        if (!isAudioPlaying) {
            playButtonRenderer?.showButton {
                playButtonRenderer?.cancelAnimation()
            }
        }

        videoRenderer?.onStart()

    }

    override fun update() {
        videoRenderer?.update()
    }

    override fun onParameterUpdate(range: Range<Float>) {
        if (!isPrepared()) return
        if (!isReady()) return
        if (isDestroyed) return

        val duration = mediaPlayer?.run {
            currentPosition / 1000f
        } ?: return

        // Seeks only when the current position falls outside the range, e.g. range 10..20 with
        // position 25.3 s gives seekTo(10000).
        if (!range.isInclude(duration)) {

            mediaPlayer?.seekTo((range.start * 1000).roundToInt())

        }

    }

    override fun prepare() {
        mediaPlayer = MediaPlayer()

        mediaPlayer?.setOnErrorListener { _, what, extra ->

            if (!isSended && !isDestroyed) {
                isSended = true
                error("audio what:$what, extra:$extra")
            }

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return@setOnErrorListener true

        }

        mediaPlayer?.setOnPreparedListener {

            onReady()
            onContentPrepared()

        }

        mediaPlayer?.setOnCompletionListener {

            // A looped item restarts with start(); setFull runs after every completion, looped or
            // not.
            if (dataContent.isLooped) {

                mediaPlayer?.start()

            } else if (!isFinishSignalSended) {

                isFinishSignalSended = true
                onFinish()

            }

            setFull()

        }

        // Instant modes load the URL from processUrl(); all other modes load the local path.
        if (dataContent.loadMode == Content.LoadMode.instant_cacheable || dataContent.loadMode == Content.LoadMode.instant_not_cacheable) {
            start(processUrl())
        } else {
            start(dataContent.pathToContent)
        }

        // These run after start(), so a load failure is reported before the video renderer and
        // button exist.
        createVideoRenderer()
        initButton()

    }

    private fun initButton() {

        playButtonRenderer = PlayButtonRenderer(
            dataContent = dataContent,
            viewState = viewState,
            surface = surface,
            surfaceView = surfaceView,
            onClick = {

                mediaPlayer?.start()
                onResume()

            },
            onClickPause = {

                onPause()

            },
            isPlaying = {
                isAudioPlaying
            },
            toIntersect = {
                it.toIntersect()
            },
            isIntersect = {
                isIntersect(it)
            }
        ).apply {
            isTappable = true
            positionAppendZ = 1
            showAnimationZ = this@AudioRenderer.showAnimationZ
        }

    }

    private fun createVideoRenderer() {

        // Without an AUDIO resource, no video renderer is made; every later use is null-safe.
        val resource = ResourceManager.getResource(ResourceType.AUDIO) ?: return
        val viewStateMap = viewState.toDrawerState()

        videoRenderer = VideoRenderer.createAudio(
            item = resource,
            viewState = viewStateMap,
            surface = surface,
            surfaceView = surfaceView,
            modify = Modify(false).apply {
                onPrepareListener = object : OnPreparedListener {
                        override fun onPrepared() {
                            // When the video renderer becomes ready it is started, and resumed
                            // only if audio is already playing, so visuals follow the audio state.
                            videoRenderer?.onStart()

                            if (isAudioPlaying) {
                                videoRenderer?.onResume()
                            }

                        }

                    }
            }
        )

        videoRenderer?.prepare()

    }

    private fun start(path: String) {
        try {

            // Attributes are set before setDataSource, as MediaPlayer requires.
            mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )

            mediaPlayer?.setDataSource(path)

            // Instant content prepares asynchronously. Other modes block the calling thread until
            // prepared.
            if (dataContent.loadMode == Content.LoadMode.instant_cacheable || dataContent.loadMode == Content.LoadMode.instant_not_cacheable) {
                // The listeners set in prepare() are already in place before either prepare call.
                mediaPlayer?.prepareAsync()
            } else {
                mediaPlayer?.prepare()
            }

        } catch (exception: Exception) {

            // Failures from setDataSource or prepare are printed and then passed to error with
            // their message, which may be null.
            exception.printStackTrace()
            error(exception.message)

        }
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()
        videoRenderer?.showAnimationZ = showAnimationZ
        videoRenderer?.tappableZ = tappableZ

        // The button receives the same z values as the base renderer.
        playButtonRenderer?.updateZ(
            animationZ = showAnimationZ,
            tappableZ = tappableZ
        )

    }

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()
        videoRenderer?.showAnimationAlpha = showAnimationAlpha
        videoRenderer?.actionAlpha = actionAlpha

        playButtonRenderer?.showAnimationAlpha = showAnimationAlpha
        playButtonRenderer?.appendAlpha = appendAlpha
        playButtonRenderer?.actionAlpha = actionAlpha
    }

    override fun onViewStateUpdate() {
        // The video renderer gets the new state before the base class and the button after it.
        videoRenderer?.changeViewState(viewState.toControlDrawerState())
        super.onViewStateUpdate()
        playButtonRenderer?.changeViewState(viewState.toControlDrawerState())

    }

    override fun onResume() {
        // A video renderer that is not ready yet is resumed later by its prepared callback, which
        // reads isAudioPlaying.
        if (videoRenderer?.isReady() == true) {
            videoRenderer?.onResume()
        }

        isAudioPlaying = true
        // Seeks to the current position, or to 0 if there is no player, before starting.
        mediaPlayer?.seekTo(mediaPlayer?.currentPosition ?: 0)
        mediaPlayer?.start()

    }

    override fun motionEvent(event: MotionEventData): Boolean {
        if (viewState.isNotVisible()) return false
        // The button sees every visible event first; its result is ignored and the base class
        // decides the return value.
        playButtonRenderer?.motionEvent(event)
        return super.motionEvent(event)
    }

    override fun onPause() {
        videoRenderer?.onPause()

        // pause is called only while the player is playing.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.pause()
        }

        isAudioPlaying = false

    }

    override fun onDestroy() {

        // The timer is cancelled on every call, but the player is stopped and released only on the
        // first, since isDestroyed is set afterwards.
        timer?.cancel()
        timer = null

        timerTask?.cancel()
        timerTask = null

        if (!isDestroyed) {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.release()
            mediaPlayer = null
        }

        isDestroyed = true
        videoRenderer?.onDestroy()
        super.onDestroy()

    }

}
