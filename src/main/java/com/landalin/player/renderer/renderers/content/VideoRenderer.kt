/*
 * Shows a video as textured content in the scene by driving a VideoPlayerVWrapper and polling its
 * status. prepare() has to run first: it subscribes to the playback position, builds the play
 * button when the content is active, picks the shader and initializes the player. After that, each
 * render() and each update() before preparation call checkState. On READY it starts playback and
 * creates the drawer, on COMPLETED it loops or signals finish once, and on ERROR it reports once.
 * The first available frame marks the renderer ready and prepared. onDestroy releases the player
 * once and disposes the position subscription.
 */
package com.landalin.player.renderer.renderers.content

import android.opengl.GLSurfaceView
import com.landalin.common.ResourceItem
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.models.handlers.MotionEventData
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.ChromaKey
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.TriggerType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toControlDrawerState
import com.landalin.common.models.scripts.toDrawerState
import com.landalin.common.rx.SimpleObserver
import com.landalin.common.utils.Texture
import com.landalin.player.handlers.PublicationHandler
import com.landalin.player.model.FSVideo
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.renderers.createDrawer
import com.landalin.player.renderer.renderers.control.PlayButtonRenderer
import com.landalin.player.renderer.renderers.publication.OnPreparedListener
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.shaders.ShaderType
import com.landalin.player.renderer.utils.Point
import com.landalin.player.renderer.utils.Range
import com.landalin.videoplayer.OnFrameAvailable
import com.landalin.videoplayer.PLAYER_STATUS
import com.landalin.videoplayer.VideoPlayerVWrapper
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

class VideoRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: com.landalin.common.models.scripts.SurfaceType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify
) : ContentRenderer(dataContent, viewState, surface, ids, surfaceView, modify) {

    /**
     * processPath runs during construction and reads only its argument. The frame callback is the
     * only place in this class that calls onReady and onContentPrepared.
     */
    private val videoPlayer = VideoPlayerVWrapper(processPath(dataContent),
        surfaceView,
        dataContent.loadMode.toStorage(),
        modify.isActive,
        dataContent.isLiveStream,
        object : OnFrameAvailable {
            override fun onFrameAvailable() {
                // Frames keep arriving during playback, so this guard stops readiness from being
                // signalled again once isPrepared() returns true.
                if (!isPrepared()) {
                    onReady()
                    onContentPrepared()
                }
            }
        })
    private var videoDrawer: Drawer? = null
    /**
     * Assigned in setupVideo before isVideoInitialized becomes true, so checkState cannot reach
     * onReadyToPlay while this is still unset.
     */
    lateinit var shaderType: ShaderType
    private var isVideoInitialized = false
    private var playButtonRenderer: PlayButtonRenderer? = null
    /**
     * Holds the play state that was requested through onResume, onPause and onStart, not the
     * player's own status; onReadyToPlay calls play without changing it.
     */
    private var isVideoPlaying = false
    private var positionObserver: Disposable? = null
    private var isPlayerDestroyed = false
    /**
     * These two flags limit the error report and the finish signal to one each for the life of the
     * renderer, even though checkState keeps seeing the same status on later polls.
     */
    private var isErrorSignalSended = false
    private var isFinishSignalSended = false

    private fun updateFrame() {
        if (isVideoInitialized && !isPlayerDestroyed) {
            videoPlayer.updateFrame()
        }
    }

    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        // Polling before drawing lets a READY status create the drawer in time for this same
        // frame.
        checkState()
        super.render(projectionMatrix, cameraViewMatrix, pose)
        renderVideo()
    }

    override fun update() {
        // Once prepared, status polling only happens from render.
        if (!isPrepared()) checkState()
    }

    private fun renderVideo() {
        if (!isReady()) return
        if (viewState.isNotVisible()) return
        // Each of these checks returns early and draws nothing, including the play button.
        if (!videoPlayer.mayPlay()) return
        if (isVideoInitialized && !isPlayerDestroyed) {
            // The play button is drawn only together with the video frame
            videoDrawer?.let {
                // The player's transformMatrix is passed along with every draw.
                it.render(
                    projM.data.clone(),
                    cameraVM.data.clone(),
                    transformMatrix = videoPlayer.transformMatrix
                )
                playButtonRenderer?.render(projM, cameraVM, null)
            }
        }
    }

    /**
     * Returns true for PREPARING and READY and false otherwise. Callers in this class ignore the
     * result.
     */
    private fun checkState(): Boolean {
        if (isVideoInitialized && !isPlayerDestroyed) {
            updateFrame();
            val playerStatus = videoPlayer.status
            when (playerStatus) {
                PLAYER_STATUS.PREPARING -> return true
                // This branch runs on every poll while the status stays COMPLETED.
                PLAYER_STATUS.COMPLETED -> onCompletePlaying();
                PLAYER_STATUS.READY -> {
                    onReadyToPlay();
                    return true
                }
                PLAYER_STATUS.ERROR -> {
                    if (!isErrorSignalSended) {
                        isErrorSignalSended = true;
                        error(videoPlayer.errorMessage)
                    }
                }
                else -> {}
            }
        }
        return false
    }

    private fun onReadyToPlay() {
        videoPlayer.play()
        // Each call builds a new drawer around the player's current texture id, using the current
        // alpha and z.
        videoDrawer = createDrawer(shaderType, layerAlpha, layerZ, Texture(videoPlayer.getTextureId(), videoPlayer.height, videoPlayer.width))
    }

    private fun onCompletePlaying() {
        // A looped video restarts. Otherwise onFinish fires only once, and setFull is called in
        // both cases.
        if (dataContent.isLooped) {
            videoPlayer.restart()
        } else {
            if (!isFinishSignalSended) {
                isFinishSignalSended = true;
                onFinish()
            }
        }
        setFull()
    }

    override fun onPause() {
        videoPlayer.pause()
        isVideoPlaying = false
    }

    override fun onResume() {
        videoPlayer.resume()
        isVideoPlaying = true
    }

    override fun prepare() {
        // The player publishes positions in milliseconds, and they are emitted in seconds. For
        // example, 2500 becomes 2.5f. Delivery happens on an io thread.
        positionObserver = videoPlayer.positionPublisher
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : SimpleObserver<Int>() {
                override fun onNext(t: Int) {
                    bindingHandler.emmit(t / 1000f)
                }
            })

        // The play button exists only for active content. createLoading passes isActive = false,
        // so a loading video has no button.
        if (modify.isActive) {
            initButton()
        }
        setupVideo()
    }

    override fun onMove(x: Float, y: Float) {
        videoDrawer?.touchEventDistance = Point(x, y)
    }

    override fun onScale(scale: Float) {
        videoDrawer?.touchEventScale = scale
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()
        videoDrawer?.z = layerZ
        playButtonRenderer?.updateZ(showAnimationZ, tappableZ)
    }

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()
        videoDrawer?.alpha = layerAlpha
        playButtonRenderer?.showAnimationAlpha = showAnimationAlpha
        playButtonRenderer?.appendAlpha = appendAlpha
        playButtonRenderer?.actionAlpha = actionAlpha
    }

    override fun onViewStateUpdate() {
        videoDrawer?.viewState = viewState.toDrawerState()
        super.onViewStateUpdate()
        playButtonRenderer?.changeViewState(viewState.toControlDrawerState())
    }

    private fun initButton() {
        // The lambdas let the button resume or pause this renderer, query isVideoPlaying, and test
        // hits through toIntersect and isIntersect.
        playButtonRenderer = PlayButtonRenderer(dataContent,
            viewState, surface, surfaceView, { onResume() },
            { onPause() }, { isVideoPlaying }, { it.toIntersect() },
            { isIntersect(it) }
        ).apply {
            isTappable = true
            positionAppendZ = 1
            showAnimationZ = this@VideoRenderer.showAnimationZ
        }
    }

    override fun onFullScreenTap() {
        // isVideoPlaying is left unchanged here, so the return callback can tell whether playback
        // should resume.
        if (isVideoPlaying) videoPlayer.pause()
        // Instant load modes stream from the URL processed by processUrl. Every other mode uses
        // the local pathToContent.
        val pathToVideo =  when (dataContent.loadMode) {
            Content.LoadMode.instant_cacheable, Content.LoadMode.instant_not_cacheable -> {
                processUrl(dataContent.url)
            }
            else -> dataContent.pathToContent
        }

        player.guiEventListener?.showInFullScreen(
            FSVideo(
                path = pathToVideo,
                seekTo = videoPlayer.getPosition(),
                isLiveStream = dataContent.isLiveStream,
                width = videoPlayer.width,
                height = videoPlayer.height,
                ids = com.landalin.common.models.analytics.Ids(markerId = ids.markerId, contentId = dataContent.id)
            ) {
                // A live stream has no position to go back to, so the player is reinitialized.
                // Otherwise the inline player seeks to the position the full-screen view returns.
                if (dataContent.isLiveStream) {
                    videoPlayer.reinit()
                } else {
                    if (isVideoPlaying) videoPlayer.resume()
                    videoPlayer.seekTo(it)
                }
            }
        )
    }

    override fun onDestroy() {
        destroyPlayer()
        videoDrawer = null
        playButtonRenderer?.onDestroy()
        // Dispose is skipped if the subscription has already been disposed.
        positionObserver?.takeUnless { it.isDisposed }?.dispose()
        positionObserver = null
        super.onDestroy()
    }

    private fun destroyPlayer() {
        // The flag makes release idempotent, and it also stops updateFrame, checkState and
        // renderVideo from touching the released player.
        if (!isPlayerDestroyed) {
            isPlayerDestroyed = true
            videoPlayer.release()
            videoDrawer?.destroy()
        }
    }

    private fun setupVideo() {
        // Green and blue chroma keys pick keying shaders. Any other value gives the plain VIDEO
        // shader.
        shaderType = when (dataContent.chromaKey) {
            ChromaKey.green -> ShaderType.GREEN_CHROMAKEY
            ChromaKey.blue -> ShaderType.BLUE_CHROMAKEY
            else -> ShaderType.VIDEO
        }
        videoPlayer.init(false)
        isVideoInitialized = true
    }

    private fun processPath(dataContent: Content): String {
        return when(dataContent.loadMode) {
            Content.LoadMode.instant_cacheable, Content.LoadMode.instant_not_cacheable -> {
                processUrl()
            }
            else -> dataContent.pathToContent
        }
    }

    override fun onParameterUpdate(range: Range<Float>) {
        if (isPrepared() && isReady()) {
            if (!isPlayerDestroyed) {
                // Compares in seconds and seeks in milliseconds. For example, a position of 12000
                // ms gives 12.0. A range starting at 3.2 and ending at 5.0 excludes that, so the
                // player seeks to 3200 ms. A position already inside the range is left alone.
                val videoTiming = videoPlayer.getPosition() / 1000f
                val rangePosition = (range.start * 1000).roundToInt()
                if (!range.isInclude(videoTiming)) {
                    videoPlayer.seekTo(rangePosition)
                }
            }
        }
    }

    override val zoom: Border get() {
        // Before a drawer exists, the full unit border is reported.
        return videoDrawer?.zoom ?: Border(0f, 0f, 1f, 1f)
    }

    override fun onStart() {
        if (isPrepared() && isReady()) {
            // The player length is passed to startInfo as a Long.
            startInfo(videoPlayer.length.toLong())
            // Content set to play immediately always starts from the beginning and is marked as
            // playing.
            if (dataContent.isShouldPlayImmediately) {
                videoPlayer.seekTo(0)
                videoPlayer.play()
                isVideoPlaying = true
            }
            super.onStart()
        }
        // This runs even when the renderer is not yet prepared, so the button appears whenever
        // playback has not been started. Its completion callback cancels the button's animation.
        if (!isVideoPlaying) playButtonRenderer?.showButton { playButtonRenderer?.cancelAnimation() }
    }

    override fun motionEvent(event: MotionEventData): Boolean {
        if (viewState.isNotVisible()) return false
        // When an on_tap action exists and the button is hidden, the event skips the button and
        // goes to the base handler. Otherwise the button handles the event first. With no button,
        // the comparison is false and the null-safe call falls through to super.
        if (actionHandler.actions.firstOrNull { it.triggerType == TriggerType.on_tap } != null && playButtonRenderer?.isButtonShowed == false) {
            return super.motionEvent(event)
        }
        if (playButtonRenderer?.motionEvent(event) == true) return true
        return super.motionEvent(event)
    }

    companion object {
        fun createLoading(
            surface: SurfaceType,
            side: Float,
            rad: Float,
            angle: Float,
            surfaceView: GLSurfaceView
        ): VideoRenderer {
            val item = ResourceManager.getResource(ResourceType.LOADING_VIDEO)
            // The loading resource must exist, or the !! throws. The content is looped and keyed
            // on green.
            val content = PublicationHandler.getContentBuilder(item!!, ContentType.video).apply {
                isLooped = true
                chromaKey = ChromaKey.green
            }.build()
            val viewState = PublicationHandler.getViewState("loading", surface, side, rad, angle, 1f, .3f)

            // The listener starts the renderer it belongs to once it is prepared
            var loadingRenderer: VideoRenderer? = null
            // The variable is declared before construction so the listener closure can refer to
            // the renderer. It is assigned by the time the listener runs.
            loadingRenderer = VideoRenderer(content, viewState, surface, Ids.default, surfaceView,
                Modify(isActive = false).apply {
                    onPrepareListener = object : OnPreparedListener {
                        override fun onPrepared() {
                            loadingRenderer?.onStart()
                            loadingRenderer?.onResume()
                        }
                    }
                })

            return loadingRenderer!!
        }

        fun createAudio(
            item: ResourceItem,
            viewState: ViewState,
            surface: com.landalin.common.models.scripts.SurfaceType,
            surfaceView: GLSurfaceView,
            modify: Modify
        ): VideoRenderer {
            // Audio reuses the video path as looped content with no chroma key, so it gets the
            // VIDEO shader.
            val content = PublicationHandler.getContentBuilder(item, ContentType.video).apply { isLooped = true }.build()
            return VideoRenderer(content, viewState, surface, Ids.default, surfaceView, modify)
        }
    }

}
