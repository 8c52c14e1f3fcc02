/*
 * Draws one image content item through a single Drawer. prepare picks the texture source from the
 * content's load mode: an instant URL load that then reads the downloaded file, a local file, an
 * app asset, or a bitmap supplied at creation. Every source ends in the private createDrawer,
 * which builds the drawer and only then reports the renderer ready and prepared. Render, gestures
 * and the alpha, depth and view-state callbacks all act on that drawer and do nothing while it is
 * null. The companion builds a preview from a given bitmap, a tappable playback instance and a
 * loading indicator.
 */
package com.landalin.player.renderer.renderers.content

import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.landalin.common.ResourceItem
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Action
import com.landalin.common.models.scripts.ActionType
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.TriggerType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toDrawerState
import com.landalin.common.utils.Texture
import com.landalin.player.handlers.PublicationHandler
import com.landalin.player.model.FSImage
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.drawers.utils.Mask
import com.landalin.player.renderer.renderers.createDrawer
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.shaders.ShaderType
import com.landalin.player.renderer.utils.Point
import com.landalin.player.renderer.utils.Range
import com.landalin.player.renderer.utils.TDAssets
import com.landalin.player.renderer.utils.TDBitmap
import com.landalin.player.renderer.utils.TDFile
import com.landalin.player.renderer.utils.TextureUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ImageRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify
) : ContentRenderer(
    dataContent,
    viewState,
    surface,
    ids,
    surfaceView,
    modify
) {

    /**
     * Stays null until a texture arrives. layerAlpha and layerZ are read when it is built, so
     * alpha and depth changes made before that still take effect.
     */
    private var imageDrawer: Drawer? = null
    /**
     * Set only by createPreview. In bitmap load mode, prepare loads nothing while this is null.
     */
    private var preview:Bitmap? = null

    /**
     * A zero mask, passed unchanged to every draw.
     */
    private val mask = Mask(0f,0f)

    /**
     * Holds the load subscriptions from prepare and generateTexture; onDestroy clears it, which
     * disposes any that are still pending.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun render(projectionMatrix: Matrix44F, cameraViewMatrix: Matrix44F, pose: FloatArray?) {
        // Nothing is drawn before a texture is ready or while the view state is hidden.
        if (!isReady()) return
        if (viewState.isNotVisible()) return


        super.render(projectionMatrix, cameraViewMatrix, pose)
        // The drawer gets copies of the projM and cameraVM arrays, so changes it makes to them
        // never reach the renderer's own matrices.
        imageDrawer?.render(projM.data.clone(), cameraVM.data.clone(), mask = mask)
    }

    override fun prepare() {

        when (dataContent.loadMode) {

            Content.LoadMode.instant_cacheable,
            Content.LoadMode.instant_not_cacheable -> {
                // The instant load uses the URL from processUrl and, on success, calls
                // generateTexture to build the texture from the local file. Its errors go to
                // errorInstant, and no subscription is kept for it.
                startInstant(processUrl(), dataContent.loadMode)
            }
            Content.LoadMode.download -> {
                generateTexture()
            }
            Content.LoadMode.assets -> {
                // Assets are read through context.assets, with pathToContent as the asset path.
                TextureUtils.load(
                    this,
                    TDAssets(dataContent.pathToContent, surfaceView, context.assets),
                    ::createDrawer
                ) { error(it) }.addTo(compositeDisposable)
            }
            Content.LoadMode.bitmap -> {
                // Bitmap mode uploads the preview bitmap; pathToContent is passed along with it.
                preview?.also {
                    TextureUtils.load(
                        this,
                        TDBitmap(dataContent.pathToContent, surfaceView, it),
                        ::createDrawer
                    ) { error(it) }.addTo(compositeDisposable)
                }
            }
            else -> {}
        }
    }

    override fun onMove(x: Float, y: Float) {
        imageDrawer?.touchEventDistance = Point(x,y)
    }

    override fun onScale(scale: Float) {
        imageDrawer?.touchEventScale = scale
    }

    override fun onZPositionUpdate() {
        super.onZPositionUpdate()
        imageDrawer?.z = layerZ
    }

    /**
     * Without a drawer, the full border 0, 0, 1, 1 is reported.
     */
    override val zoom: Border get() = imageDrawer?.zoom ?: Border(0f,0f,1f,1f)

    override fun onAlphaUpdate() {
        super.onAlphaUpdate()
        imageDrawer?.alpha = layerAlpha
    }

    override fun onViewStateUpdate() {
        // The drawer receives the converted view state before the base class handles the update.
        imageDrawer?.viewState = viewState.toDrawerState()
        super.onViewStateUpdate()
    }

    /**
     * A single image has no index to move to, so range updates are ignored.
     */
    override fun onParameterUpdate(range: Range<Float>) {}

    private fun generateTexture() {
        TextureUtils.load(
            this,
            TDFile(dataContent.pathToContent, surfaceView),
            ::createDrawer
        ) { error(it) }.addTo(compositeDisposable)
    }

    private fun startInstant(url: String, loadMode: Content.LoadMode) {

        TextureUtils.load(
            this,
            url,
            loadMode,
            {generateTexture()},
            { _, m -> errorInstant(m) }
        )
    }

    /**
     * Receives the texture from every load path. The drawer is assigned before onReady and
     * onContentPrepared, so render and onStart find it once they pass their checks.
     */
    private fun createDrawer(texture: Texture) {
        imageDrawer = createDrawer(
            ShaderType.IMAGE,
            layerAlpha,
            layerZ,
            texture
        )

        onReady()

        onContentPrepared()
    }

    override fun onStart() {
        if (!isReady()) return
        if (!isPrepared()) return

        startInfo()
        // setFull is called on every start that passes both checks.
        setFull()
        super.onStart()
    }

    override fun onDestroy() {
        // Pending loads are disposed before the drawer is destroyed.
        compositeDisposable.clear()
        imageDrawer?.destroy()
        super.onDestroy()
    }

    override fun onFullScreenTap() {
        // Full screen gets the content path, not the loaded texture.
        player.guiEventListener?.showInFullScreen(FSImage(dataContent.pathToContent))
    }

    companion object {
        fun createPreview(
            id: String,
            surface: SurfaceType,
            surfaceView: GLSurfaceView,
            x: Float,
            y: Float,
            bitmap: Bitmap
        ): ImageRenderer {

            // Zero size and zero rotation, with only the given x, y position.
            val dataView = ViewState(
                id,
                isVisible = true,
                rotation = Vec3F(0.0f, 0.0f, 0.0f),
                size = Vec3F(0.0f, 0.0f, 0.0f),
                position = Vec3F(x, y, 0.0f)
            )

            val builder = PublicationHandler.getContentBuilderForPreview("preview", ContentType.image)
            return ImageRenderer(
                builder.build(),
                dataView,
                surface,
                Ids.default,
                surfaceView,
                Modify()
            ).apply {
                // The bitmap is assigned after construction, so the bitmap branch of prepare sees
                // it only if prepare runs later.
                preview = bitmap
            }
        }

        fun createPlay(
            item: ResourceItem,
            viewState: ViewState,
            surface: SurfaceType,
            surfaceView: GLSurfaceView,
            onTap:()->Unit
        ): ImageRenderer {

            val builder =
                PublicationHandler.getContentBuilder(item, ContentType.image)

            // A tap triggers an action of type only_for_animation with an empty target string.
            builder.action = Action(
                "",
                ActionType.only_for_animation,
                TriggerType.on_tap
            )

            // Modify(false) carries the caller's onTap.
            val modify = Modify(false).apply {
                this.onTap = onTap
            }

            return ImageRenderer(
                builder.build(),
                viewState,
                surface,
                Ids.default,
                surfaceView,
                modify
            )
        }

        fun createLoading(surface: SurfaceType, side: Float, rad: Float, angle:Float, surfaceView: GLSurfaceView): ImageRenderer {

            // The !! throws NullPointerException when ResourceManager has no loading image.
            val dataContent =
                PublicationHandler.getContentBuilder(ResourceManager.getResource(ResourceType.LOADING_IMAGE)!!, ContentType.image)
                    .build()
            val dataView = PublicationHandler.getViewState("loading", surface, side,rad,angle, 0.8f,0.3f)
            return ImageRenderer(
                dataContent,
                dataView,
                surface,
                Ids.default,
                surfaceView,
                Modify()
            )
        }
    }
}
