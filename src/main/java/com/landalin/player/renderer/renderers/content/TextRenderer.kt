/*
 * Draws a block of text as a textured quad, optionally over a coloured background quad, inside the
 * shared content-renderer lifecycle. prepare picks the text source by load mode, and
 * generateTextDrawer asks TextureUtils to build the text bitmap and texture asynchronously. The
 * text load's success callback replaces the text drawer and marks the renderer ready and prepared,
 * while a second load builds the background drawer when the content asks for one. Alpha, depth and
 * view-state updates are pushed onto both drawers, and render draws the background and then the
 * text once the renderer is ready and visible. The companion builds preset instances for a clock
 * readout and a loading percentage.
 */
package com.landalin.player.renderer.renderers.content

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toControlDrawerState
import com.landalin.player.handlers.PublicationHandler
import com.landalin.player.model.FSText
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.drawers.utils.LAYER_DIST
import com.landalin.player.renderer.renderers.createDrawer
import com.landalin.player.renderer.renderers.publication.OnPreparedListener
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.shaders.ShaderType
import com.landalin.player.renderer.utils.Range
import com.landalin.player.renderer.utils.TDColor
import com.landalin.player.renderer.utils.TDText
import com.landalin.player.renderer.utils.TextureUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class TextRenderer constructor(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify
) :
    ContentRenderer(dataContent, viewState, surface, ids, surfaceView, modify) {
    override fun onParameterUpdate(range: Range<Float>) {
    }

    /**
     * Holds the subscriptions of every texture load so onDestroy can clear them; each
     * generateTextDrawer call adds one or two more.
     */
    private val compositeDisposable = CompositeDisposable()
    private var textDrawer: Drawer? = null
    private var backgroundDrawer: Drawer? = null
    /**
     * Set by TDText's bitmap callback and used only for full-screen display; it stays null until
     * the first text bitmap arrives.
     */
    private var textBitmap: Bitmap? = null


    override fun render(
        projectionMatrix: Matrix44F,
        cameraViewMatrix: Matrix44F,
        pose: FloatArray?
    ) {
        // Nothing is drawn until onReady has run in a text-load callback, or while the view state
        // is hidden.
        if (!isReady())
            return
        if (viewState.isNotVisible())
            return
        super.render(projectionMatrix, cameraViewMatrix, pose)
        // The background is drawn before the text, and each drawer gets its own copy of the
        // projection and camera arrays.
        backgroundDrawer?.render(
            projM.data.clone(),
            cameraVM.data.clone()
        )
        textDrawer?.render(
            projM.data.clone(),
            cameraVM.data.clone()
        )
    }

    /**
     * Rebuilds the text drawer, and the background drawer if enabled, through fresh asynchronous
     * loads; TimerRenderer calls this from its timer thread.
     */
    fun updateText(text: String) {
        generateTextDrawer(text)
    }

    /**
     * Falls back to the full unit border until a text drawer exists.
     */
    override val zoom: Border
        get() = textDrawer?.zoom ?: Border(0f, 0f, 1f, 1f)

    override fun prepare() {
        when (dataContent.loadMode) {
            // Both instant modes load text from processUrl() over the network, so failures go to
            // errorInstant; other modes use the inline text, or an empty string when it is null.
            Content.LoadMode.instant_cacheable -> generateTextDrawer(processUrl(), true)
            Content.LoadMode.instant_not_cacheable -> generateTextDrawer(processUrl(), true)
            else -> generateTextDrawer(dataContent.text ?: "")
        }
    }

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()
        textDrawer?.alpha = layerAlpha
        // Background alpha is scaled by its own opacity, e.g. backgroundOpacity 0.5 with
        // layerAlpha 0.8 gives 0.4.
        backgroundDrawer?.alpha = dataContent.backgroundOpacity * layerAlpha
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()
        // The text keeps a LAYER_DIST offset above the background's z, matching the values
        // generateTextDrawer uses.
        textDrawer?.z = layerZ + LAYER_DIST
        backgroundDrawer?.z = layerZ
    }

    override fun onViewStateUpdate() {
        textDrawer?.viewState = viewState.toControlDrawerState()
        backgroundDrawer?.viewState = viewState.toControlDrawerState()
        super.onViewStateUpdate()
    }

    override fun onFullScreenTap() {
        // Returns without showing anything while no bitmap has been produced yet.
        player.guiEventListener?.showInFullScreen(
            FSText(textBitmap ?: return)
        )
    }

    override fun onStart() {
        // Starting needs the drawers ready, content prepared and the Modify active.
        if (!isReady() || !isPrepared() || !modify.isActive)
            return
        startInfo()
        setFull()
        super.onStart()
    }

    /**
     * Width comes from defaultViewState but height and depth from the current viewState.
     */
    private fun generateTextDrawer(textPath: String, isFromNetwork: Boolean = false) {
        val position0 = Vec3F(0f, 0f, 0f)
        val size = Vec3F(
            defaultViewState.size.x, viewState.size.y, viewState.size.z
        )
        val textRatio = 500f
        // Font size is scaled by the inverse default width, e.g. width 2 and fontSize 40 give 20.
        val textProportional = 1 / defaultViewState.size.x
        // The bitmap is 500 units wide and its height follows the default aspect, e.g. a 2 by 1
        // size gives 0.5 × 500 = 250.
        val textCellRatio = defaultViewState.size.y / defaultViewState.size.x
        TextureUtils.load(
            this,
            TDText(
                textPath,
                dataContent.fontSize * textProportional,
                dataContent.textColor,
                textRatio,
                textCellRatio * textRatio.toInt(),
                dataContent.isCenteredText,
                surfaceView,
                isFromNetwork,
                { textBitmap = it }),
            {
                // The previous drawer is destroyed before replacement so repeated text updates do
                // not keep old drawers alive.
                textDrawer?.destroy()
                textDrawer = null
                textDrawer = createDrawer(
                    shaderType = ShaderType.IMAGE,
                    layerAlpha = layerAlpha,
                    layerZ = layerZ + LAYER_DIST,
                    texture = it,
                    position = position0,
                    size = size
                )
                onReady()
                onContentPrepared()
            },
            {
                // Network loads report through errorInstant, inline text through error.
                if (isFromNetwork) errorInstant(it) else error(it)
            }
        ).addTo(compositeDisposable)

        // The background drawer gets no explicit position or size, leaving createDrawer's
        // defaults.
        if (dataContent.isNeedBackgroundForText) {
            val color = TDColor(dataContent.backgroundColor, surfaceView)
            TextureUtils.load(
                this,
                color,
                {
                    backgroundDrawer?.destroy()
                    backgroundDrawer = null
                    backgroundDrawer = createDrawer(
                        shaderType = ShaderType.IMAGE,
                        layerAlpha = dataContent.backgroundOpacity * layerAlpha,
                        layerZ = layerZ,
                        texture = it
                    )
                },
                { error(it) }
            ).addTo(compositeDisposable)
        }
    }

    /**
     * Clearing the CompositeDisposable disposes pending loads so their callbacks do not rebuild
     * drawers after destruction.
     */
    override fun onDestroy() {
        textDrawer?.destroy()
        backgroundDrawer?.destroy()
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Builds a left-aligned text with a background; the caller's onPrepared is wrapped as the
         * Modify's prepare listener and isRunImmediately is set.
         */
        fun time(
            id: String,
            text: String,
            viewState: ViewState,
            surface: SurfaceType,
            ids: Ids,
            surfaceView: GLSurfaceView,
            textColor: String,
            backgroundColor: String,
            backgroundOpacity: Float,
            fontSize: Float,
            onPrepared: () -> Unit
        ): TextRenderer {
            val content = PublicationHandler
                .getContentTextBuilder(
                    id = id,
                    isNeedBackgroundForText = true,
                    backgroundColor = backgroundColor,
                    backgroundOpacity = backgroundOpacity,
                    isCenteredText = false,
                    textColor = textColor,
                    fontSize = fontSize,
                    text = text,
                    contentType = ContentType.text
                ).build()

            val modify = Modify(false).apply {
                isRunImmediately = true
                onPrepareListener = object : OnPreparedListener {
                    override fun onPrepared() {
                        onPrepared.invoke()
                    }
                }
            }
            return TextRenderer(
                content,
                viewState,
                surface,
                ids,
                surfaceView,
                modify
            )
        }

        /**
         * Builds a centred "0%" label with id "loading" and no background; font size is side × 50,
         * e.g. side 0.4 gives 20.
         */
        fun createPercent(
            surface: SurfaceType,
            side: Float,
            rad: Float,
            angle: Float,
            surfaceView: GLSurfaceView
        ): TextRenderer {
            val content = PublicationHandler
                .getContentTextBuilder(
                    id = "loading",
                    isNeedBackgroundForText = false,
                    backgroundColor = "#FFFFFF",
                    backgroundOpacity = 0f,
                    isCenteredText = true,
                    textColor = "#FFFFFF",
                    fontSize = side * 50f,
                    text = "0%",
                    contentType = ContentType.text
                ).build()

            val modify = Modify(false).apply {
                isRunImmediately = true
            }

            // The view state comes from the same side, rad and angle, and the renderer uses
            // Ids.default.
            val viewState = PublicationHandler
                .getViewState(
                    "loading",
                    surface,
                    side,
                    rad,
                    angle,
                    1f,
                    0.3f
                )

            return TextRenderer(
                content,
                viewState,
                surface,
                Ids.default,
                surfaceView,
                modify
            )
        }
    }
}
