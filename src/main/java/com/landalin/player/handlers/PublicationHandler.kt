/*
 * Turns a marker id into RenderData for the Player. When the marker is missing or empty, has no
 * usable initial scene, or is still waiting for serial data, it returns a placeholder scene
 * instead. getRenderDataById looks the marker up and picks the initial scene through Scripts. It
 * then starts the marker's content downloads and, if files are still missing, attaches a progress
 * subject. The last requested marker id and size are kept so trigger can rebuild that marker. At
 * most one barcode-search subscription is held; it is disposed when a new marker is requested or
 * destroy runs. Link aliases come from the database at construction unless addAliases runs first.
 */
package com.landalin.player.handlers

import android.util.Log
import com.landalin.common.RenderData
import com.landalin.common.ResourceItem
import com.landalin.common.ResourceManager
import com.landalin.common.ResourceType
import com.landalin.common.ResultSerialData
import com.landalin.common.SerialData
import com.landalin.common.link.LinkManager
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.math.Vec3F
import com.landalin.common.models.scripts.Action
import com.landalin.common.models.scripts.Alias
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.ChromaKey
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.models.scripts.Item
import com.landalin.common.models.scripts.Layout
import com.landalin.common.models.scripts.Marker
import com.landalin.common.models.scripts.Scene
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.repository.ParamProvider
import com.landalin.common.rx.SimpleObserver
import com.landalin.player.Player
import com.landalin.player.database.getAliasesDatabaseInstance
import com.landalin.player.database.asDomainAlias
import com.landalin.player.database.asDomainMarker
import com.landalin.player.database.getMarkersDatabaseInstance
import com.landalin.scripts.Scripts
import com.talmetro.downloader.DownloadManager
import com.talmetro.downloader.model.Item as DownloadItem
import com.talmetro.downloader.model.Meta
import com.talmetro.downloader.model.Pack
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * linkManager holds the aliases and rewrites each content URL before download; params supplies the
 * location used to choose the initial scene.
 */
class PublicationHandler(
    private val linkManager: LinkManager,
    val player: Player,
    private val params: ParamProvider
) : IPublicationHandler, KoinComponent {

    companion object {

        /**
         * The resource id serves as both the content id and the file name.
         */
        fun getContentBuilder(item: ResourceItem, contentType: ContentType) =
            getContentBuilder(item.id, item.id, item.folder, contentType)

        fun getContentBuilder(id: String, filename: String, folder: String, type: ContentType): Content.Builder {
            val builder = Content.Builder(
                id,
                type,
                filename,
                folder
            )
            // Builders from this helper always use the assets load mode, and getContentTextBuilder
            // inherits it.
            builder.loadMode = Content.LoadMode.assets
            return builder
        }

        fun getContentBuilderForPreview(id: String, type: ContentType): Content.Builder {
            val builder = Content.Builder(
                id,
                type,
                "",
                ""
            )
            // An empty file name and folder with the bitmap load mode, so the builder points at no
            // file.
            builder.loadMode = Content.LoadMode.bitmap
            return builder
        }


        /**
         * For a plane with side 0.2, sideMultiply 1 and textureSegmentLength 1: segment 1, radius
         * 0.1, scale (0.2, 0.2, about 0.628), z 0. Any other surface keeps rad as radius and sits
         * side/2 forward. There sideMultiply only scales the segment.
         */
        fun getViewState(id: String, surface: SurfaceType, side: Float, rad: Float, angle: Float, sideMultiply: Float, textureSegmentLength: Float): ViewState {
            val segment = textureSegmentLength * sideMultiply
            // a plane takes its radius from the marker side
            val radius = if (surface == SurfaceType.plane) side / 2 * sideMultiply else rad
            // The z scale is the arc length the segment covers: the full circumference times the
            // segment fraction.
            val scale = Vec3F(radius * 2, radius * 2, 2 * PI.toFloat() * radius * segment)
            val position = Vec3F(0f, 0f, if (surface == SurfaceType.plane) 0f else side / 2)
            val rotation = Vec3F(0f, 0f, angle)
            return ViewState(
                id, true, position, rotation, scale,
                segment,
                radius,
                Border.DEFAULT, 1f
            )
        }


        /**
         * Text content has no file name or folder; every text style field is copied onto the
         * builder as given.
         */
        fun getContentTextBuilder(id: String, isNeedBackgroundForText: Boolean, backgroundColor: String, backgroundOpacity: Float, isCenteredText: Boolean, textColor: String, fontSize: Float, text: String, contentType: ContentType): Content.Builder {
            val contentBuilder = getContentBuilder(id, "", "", contentType)
            contentBuilder.isNeedBackgroundForText = isNeedBackgroundForText
            contentBuilder.backgroundColor = backgroundColor
            contentBuilder.backgroundOpacity = backgroundOpacity
            contentBuilder.textColor = textColor
            contentBuilder.fontSize = fontSize
            contentBuilder.text = text
            contentBuilder.isCenteredText = isCenteredText
            return contentBuilder
        }

    }

    /**
     * Resolved lazily through Koin on first use, with the path parameter passed unchanged to the
     * DownloadManager definition.
     */
    private val downloader: DownloadManager by inject { parametersOf("/tempPerson") }
    private val TAG = "PublicationHandler"
    /**
     * A SupervisorJob lets one failed launch end without cancelling the others; all launches run
     * on the IO dispatcher.
     */
    private val coroutineJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.IO)
    private val aliasesLock = Any()
    /**
     * Set once addAliases has run, so a slower database read cannot overwrite newer aliases.
     */
    private var aliasesAdded = false
    /**
     * Progress subjects keyed by marker id, shared between getLoadingSubject and the downloader
     * callbacks.
     */
    private val loadingSubjects = ConcurrentHashMap<String, PublishSubject<Int>>()


    init {
        coroutineScope.launch {
            asyncInit()
        }
    }

    /**
     * Aliases saved in the database are handed to the link manager off the main thread, as soon as
     * the handler is built, unless newer aliases were already added.
     */
    private suspend fun asyncInit() {
        val stored = withContext(Dispatchers.IO) {
            getAliasesDatabaseInstance().aliasesDao().getAliases().asDomainAlias()
        }
        synchronized(aliasesLock) {
            if (!aliasesAdded) linkManager.aliases = stored
        }
    }

    /**
     * Setting the flag inside the same lock as asyncInit makes the two writes ordered, whichever
     * finishes first.
     */
    override fun addAliases(aliases: List<Alias>) {
        Log.d(TAG, "addAliases: ${aliases.size}")
        synchronized(aliasesLock) {
            aliasesAdded = true
            linkManager.aliases = aliases
        }
    }

    /**
     * The single live subscription waiting for serial data; any new render request disposes it.
     */
    private var barcodeSearcher: Disposable? = null

    /**
     * The last marker requested through getRenderDataById, kept so trigger can rebuild it.
     */
    private var markerId: String? = null
    private var markerSize: Vec2F? = null
    private var serialData: SerialData? = null

    /**
     * Acts only when the id matches the last requested marker and a size is known. The
     * two-argument call passes no serial data, so a serial marker returns to barcode search.
     */
    override fun trigger(id: String) {
        if (id == markerId) {
            val markerId = markerId
            if (markerId != null) {
                val markerSize = markerSize
                if (markerSize != null) {
                    // The replacement is built only while the player is rendering, and off the
                    // calling thread.
                    if (player.isRenderNow()) {
                        coroutineScope.launch {
                            player.replaceMarker(markerId, getRenderDataById(markerId, markerSize), markerSize)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a placeholder scene from one resource. A plane gets one item; any other surface gets
     * three items spaced 120 degrees apart, and each covers a third of the texture.
     */
    private fun createRenderData(contentType: ContentType, resourceItem: ResourceItem, markerId: String, markerSize: Vec2F, surface: SurfaceType, sideKoef: Float, isTappable: Boolean, isLooped: Boolean = false): RenderData {
        val scene = Scene(resourceItem.id)
        // For a 0.2 by 0.3 marker, a plane uses side 0.2 and extent 0.3, giving rad 0.15. Other
        // surfaces use side 0.3 and extent 0.2, giving rad 0.1.
        val side = if (surface == SurfaceType.plane) min(markerSize.x, markerSize.y) else markerSize.y
        val extent = if (surface == SurfaceType.plane) max(markerSize.x, markerSize.y) else max(markerSize.x, markerSize.x)
        val count = if (surface == SurfaceType.plane) 1 else 3
        val rad = extent / 2
        val angleStep = 360f / count.toFloat()
        val items = ArrayList<Item>()
        for (i in 0 until count) {
            // Each item gets one view state, named by its index and rotated to its own angle.
            val viewState = getViewState(i.toString(), surface, side, rad, angleStep * i, sideKoef, 1f / count.toFloat())
            val item = Item(resourceItem.id, "0", surface)
            item.viewStates.add(viewState)
            items.add(item)
        }
        val contents = ArrayList<Content>()
        // One content per item, each with green chroma key and the same resource.
        for (j in 0 until count) {
            val contentBuilder = getContentBuilder(resourceItem, contentType)
            // A tappable placeholder sends the player to the same marker when it is tapped.
            if (isTappable) contentBuilder.action = Action.gotoMarker(markerId)
            contentBuilder.isLooped = isLooped
            contentBuilder.chromaKey = ChromaKey.green
            val content = contentBuilder.build()
            contents.add(content)
        }
        val layout = Layout()
        layout.items = items
        scene.contents = contents
        scene.layouts.add(layout)
        // Placeholders carry no serial data and a single scene, and that scene is also the initial
        // one.
        return RenderData(markerId, markerSize, surface, scene.id, listOf(scene), null, false, false)
    }

    private fun getDefault(markerId: String, markerType: SurfaceType, markerSize: Vec2F): RenderData {
        // The !! throws if ResourceManager holds no default content resource.
        val resourceItem: ResourceItem = ResourceManager.getResource(ResourceType.DEFAULT_CONTENT)!!
        val renderData = createRenderData(ContentType.image, resourceItem, markerId, markerSize, markerType, 1f, false)
        renderData.isLoggable = true
        return renderData
    }

    private fun getBarcodeSearch(markerId: String, markerType: SurfaceType, markerSize: Vec2F): RenderData {
        val resourceItem: ResourceItem = ResourceManager.getResource(ResourceType.BARCODE_SEARCH)!!
        // The barcode-search placeholder is a looped video on the marker's own surface.
        return createRenderData(ContentType.video, resourceItem, markerId, markerSize, markerType, 1f, false, true)
    }

    private fun getNonActive(markerId: String, markerSize: Vec2F): RenderData {
        val resourceItem: ResourceItem = ResourceManager.getResource(ResourceType.DEFAULT_BUTTON)!!
        // The inactive button is always a plane, scaled to 0.6 of the marker side, and tapping it
        // requests the same marker.
        val renderData = createRenderData(ContentType.image, resourceItem, markerId, markerSize, SurfaceType.plane, 0.6f, true)
        renderData.isLoggable = true
        return renderData
    }

    override fun getRenderDataById(markerId: String, markerSize: Vec2F, isActive: Boolean): RenderData {
        return if (isActive) getRenderDataById(markerId, markerSize) else getNonActive(markerId, markerSize)
    }

    /**
     * Safe to call repeatedly; the field is cleared even when the subscription was already
     * disposed.
     */
    fun disposeBarcodeSearcher() {
        barcodeSearcher?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            barcodeSearcher = null
        }
    }

    /**
     * The marker id, size and serial data are recorded before any branch, so even a failed lookup
     * becomes the marker trigger rebuilds.
     */
    private fun getRenderDataById(markerId: String, markerSize: Vec2F, serialData: SerialData? = null): RenderData {
        this.markerId = markerId
        this.markerSize = markerSize
        this.serialData = serialData
        val marker = markerId.asDomainMarker()
        // Any previous search is dropped first, so a serial result for an older marker cannot
        // replace the new one.
        disposeBarcodeSearcher()
        if (marker == null) {
            player.error(ErrorMessage.scriptFoundError(ErrorEventType.marker_not_found, markerId), false)
            return getDefault(markerId, SurfaceType.plane, markerSize)
        } else if (marker.serial && serialData == null) {
            // Subscribes to the player's serial results on IO threads and returns the search
            // placeholder at once. The first SerialData rebuilds this marker with that data.
            barcodeSearcher = player.resultSerialDataPublishSubj
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .filter { serialData -> serialData is SerialData }
                    .subscribeWith(object : SimpleObserver<ResultSerialData>() {
                        override fun onNext(dataResult: ResultSerialData) {
                            if (dataResult is SerialData) {
                                val searcher = this
                                coroutineScope.launch {
                                    // A searcher that is no longer current belongs to a marker
                                    // that has since been replaced.
                                    if (barcodeSearcher !== searcher) return@launch
                                    // Passing non-null serial data skips the serial branch on this
                                    // call, so no second subscription is made. Only this marker's
                                    // own searcher is disposed.
                                    val data1 = getRenderDataById(markerId, markerSize, dataResult)
                                    this@PublicationHandler.player.replaceMarker(markerId, data1, markerSize)
                                    if (barcodeSearcher === searcher) disposeBarcodeSearcher()
                                }
                            }
                        }
                    })
            return getBarcodeSearch(markerId, marker.surface, markerSize)
        }
        // A copy of the marker's scenes is handed to Scripts and RenderData.
        val scenes = ArrayList(marker.scenes)
        if (scenes.isEmpty()) {
            player.error(ErrorMessage.scriptFoundError(ErrorEventType.marker_empty, markerId), false)
            return getDefault(markerId, marker.surface, markerSize)
        }

        // The initial scene is chosen from the location and, when serial data exists, its
        // dimension and locale.
        val initialScene = Scripts.getInitialScene(scenes, params.location, serialData?.dimension, serialData?.locale)
        if (initialScene == null) {
            player.error(ErrorMessage.scriptFoundError(ErrorEventType.scene_initial_not_found, markerId), false)
            return getDefault(markerId, marker.surface, markerSize)
        }

        if (initialScene.contents.isEmpty()) {
            player.error(ErrorMessage.scriptFoundError(ErrorEventType.scene_initial_empty, markerId, initialScene.id), false)
            return getDefault(markerId, marker.surface, markerSize)
        }
        val data = RenderData(markerId, markerSize, marker.surface, initialScene.id, scenes, serialData)
        // With a pack, every marker in it is queued and the target's result is used; otherwise
        // only this marker is loaded. False means files are still downloading.
        if (!(
            marker.pack?.let {
                loadPack(it, marker.id, serialData, marker)
            } ?: load(marker, serialData)
        )) data.downloadProgress = getLoadingSubject(marker.id)
        return data
    }

    /**
     * The downloader callbacks ignore ids with no waiting subject. Progress values go to the subject, a finished
     * download completes it, and load or unpack failures are reported to the player.
     */
    private fun getLoadingSubject(markerId: String): PublishSubject<Int> {
        // A later call for the same marker replaces its subject, so earlier subscribers get no
        // further values.
        val subject = PublishSubject.create<Int>()
        loadingSubjects[markerId] = subject

        downloader.setOnProgressUpdate { id, value ->
            loadingSubjects[id]?.onNext(value)
        }
        // A finished download removes and completes the subject. Load or unpack errors are
        // reported but leave the subject in place.
        downloader.setDownloadListener(
            { id ->
                loadingSubjects.remove(id)?.onComplete()
            }, { id, message ->
                if (loadingSubjects.containsKey(id)) {
                    player.error(ErrorMessage.contentLoad(message), true)
                }
            }, { id, message ->
                if (loadingSubjects.containsKey(id)) {
                    player.error(ErrorMessage.contentUnpack(message), true)
                }
            }
        )
        return subject
    }

    /**
     * Starts downloads for the other markers sharing the pack and ignores their results. Only the
     * target marker's result is returned.
     */
    private fun loadPack(packId: String, targetMarkerId: String, serialData: SerialData?, targetMarker: Marker): Boolean {
        getMarkersDatabaseInstance().parcelizedDao().getMarkers().filter { it.packId == packId }
            .forEach {
                if (it.id != targetMarkerId) {
                    it.id.asDomainMarker()?.let { scannedMarker ->
                        load(scannedMarker, serialData)
                    }
                }
            }
        return load(targetMarker, serialData)
    }

    /**
     * Returns true when nothing needs fetching: every content item was skipped or already exists,
     * or the downloader reports the pack done. Otherwise it starts the download and returns false.
     */
    private fun load(marker: Marker, serialData: SerialData?): Boolean {
        val items = HashMap<String, DownloadItem>()
        marker.scenes.forEach {
            // Items are keyed by content id, so a content id used in several scenes keeps only the
            // last scene's item.
            items.putAll(load(it, serialData))
        }
        if (items.isEmpty()) return true
        val pack = Pack(marker.id, ArrayList(items.values))
        if (downloader.isDownloaded(pack)) {
            return true
        } else {
            downloader.download(pack)
        }
        return false
    }

    private fun load(scene: Scene, serialData: SerialData?): HashMap<String, DownloadItem> {
        val items = HashMap<String, DownloadItem>()
        scene.contents.forEach { content ->
            load(content, scene.id, serialData)?.let { items[it.first] = it.second }
        }
        return items
    }

    /**
     * Returns null for content that needs no file: text, timers, instant load modes, or a file
     * already present.
     */
    private fun load(content: Content, sceneId: String, serialData: SerialData?): Pair<String, DownloadItem>? {
        if (content.type == ContentType.text) return null
        if (content.type == ContentType.timer) return null
        if (content.loadMode == Content.LoadMode.instant_cacheable || content.loadMode == Content.LoadMode.instant_not_cacheable) return null
        val contentFolder = get<File> { parametersOf("/content") }
        val contentSavePath = contentFolder.path
        // The content's folder is pointed at the download directory even when its file already
        // exists.
        content.folder = contentSavePath + "/"
        // Image sets and 3D content arrive as archives and are unpacked after download.
        val isZip = content.type == ContentType.images || content.type == ContentType._3d
        val item = DownloadItem(
            content.id,
            linkManager.process(content.url, serialData),
            Meta(
                contentSavePath,
                name = content.fileName,
                rename = sceneId + content.fileName,
                unpack = isZip
            )
        )
        return if (item.isExist()) {
            null
        } else {
            Pair(content.id, item)
        }
    }

    fun destroy() {
        disposeBarcodeSearcher()
        // cancelChildren stops running launches but leaves the job active, so the scope can still
        // launch new work.
        coroutineJob.cancelChildren()
    }
}
