/*
 * Shows a directory of images as a slideshow with a sliding animation between neighbours.
 * prepareArrays lists the file names into a sorted list and a display order that is either sorted
 * or shuffled. The sorted list's indices are exchanged through bindingHandler and
 * onParameterUpdate, while curImg indexes the display order. Three drawers hold the next, current
 * and previous image: prepareImages loads their textures into textureMap, and on each render
 * checkDrawers builds missing drawers from it while checkTextures frees textures outside that
 * neighbourhood. A swipe or button starts a Timer that raises swipeStep every 17 ms; at 2,
 * onAnimationEnd shifts the drawers and moves curImg.
 */
package com.landalin.player.renderer.renderers.content

import android.opengl.GLSurfaceView
import com.landalin.common.enums.Direction
import com.landalin.common.models.analytics.ControlType
import com.landalin.common.models.math.Matrix44F
import com.landalin.common.models.math.Vec2F
import com.landalin.common.models.scripts.Border
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.OrderType
import com.landalin.common.models.scripts.SurfaceType
import com.landalin.common.models.scripts.ViewState
import com.landalin.common.models.scripts.toDrawerState
import com.landalin.common.utils.Texture
import com.landalin.player.model.FSSlideshow
import com.landalin.player.renderer.drawers.utils.Drawer
import com.landalin.player.renderer.drawers.utils.Mask
import com.landalin.player.renderer.renderers.createDrawer
import com.landalin.player.renderer.renderers.control.SlideShowButtonsRenderer
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify
import com.landalin.player.renderer.shaders.ShaderType
import com.landalin.player.renderer.utils.Point
import com.landalin.player.renderer.utils.Range
import com.landalin.player.renderer.utils.TDFile
import com.landalin.player.renderer.utils.TextureUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

private fun Float.toAbs(): Float = abs(this)

class ImagesRenderer(
    dataContent: Content,
    viewState: ViewState,
    surface: SurfaceType,
    ids: Ids,
    surfaceView: GLSurfaceView,
    modify: Modify
) : ContentRenderer(dataContent, viewState, surface, ids, surfaceView, modify) {

    //==============================================================================================
    companion object {
        /**
         * Added to swipeStep on each tick and once when a swipe starts. A swipe ends at 2: that
         * takes 9 steps of 0.247 on a flat surface, or 17 steps of 0.1235 on a cylinder, where
         * stepMultiply is 2.
         */
        private const val STEP_ADD = 0.247f
        /**
         * Tick period in seconds; changeSlide turns it into 17 ms.
         */
        private const val TIME = 0.017
    }

    //==============================================================================================
    private var curImg = 0
        set(value) {
            // Every assignment emits the image's position in the sorted list, even when the value
            // is unchanged. Nothing is emitted when toEmmit returns null.
            field = value
            toEmmit(curImg)?.let { bindingHandler.emmit(it) }
        }
    // Swipe progress. It is raised by the timer thread, read by renderDrawers and reset to 0 in
    // onAnimationEnd.
    private var swipeStep = 0f
    // Slots follow DRAWERS.type and the order of getIndices: next, current, previous.
    private val drawers = arrayOfNulls<Drawer?>(3)
    private var animateTimer: Timer? = null
    // Lets calcStep draw one frame clamped at exactly 2 before it ends the swipe.
    private var count = 0
    // Counts load callbacks since the last setDrawers; the third one marks the content ready.
    private var initialCounter = 0
    private var isAnimationStart = false
    val stepMultiply: Int = if (isCylinder) 2 else 1
    private var slideShowButtonsRenderer: SlideShowButtonsRenderer? = null
    // File names not yet shown in the centre slot. checkDrawers removes each one, and onDestroy
    // calls setFull only once the list is empty.
    private var checkedPathList = mutableListOf<String>()
    // Sorted names, giving the index space used for bindingHandler and onParameterUpdate.
    private var emitterPathList = emptyList<String>()
    // Display order, sorted or shuffled; curImg, getIndices and the textureMap keys all index into
    // it.
    private var showingPathList = emptyList<String>()

    //==============================================================================================
    private var animateTask: TimerTask = object : TimerTask() {
        // This first task is never scheduled; changeSlide replaces it with a new task each time.
        override fun run() {
            swipeStep += STEP_ADD / stepMultiply
        }
    }

    //==============================================================================================
    private var compositeDisposable = CompositeDisposable()
    // Filled from the texture loads, which finish on io threads.
    private val textureMap = ConcurrentHashMap<Int, Texture>()
    private var direction = Direction.TO_RIGHT

    //==============================================================================================
    enum class DRAWERS(var type: Int) {
        /**
         * Each value is a slot in drawers: RIGHT holds curImg + 1, CENTER holds curImg and LEFT
         * holds curImg - 1.
         */
        RIGHT(0),
        CENTER(1),
        LEFT(2)
    }

    //==============================================================================================
    fun toEmmit(index: Int) = try {
        // Maps a display index to a sorted index. For names b, a, c shown as c, a, b, display
        // index 0 is c, which gives 2f. An index outside the display list yields null through the
        // catch; a name absent from the sorted list gives -1f.
        emitterPathList.indexOf(showingPathList[index]).toFloat()
    } catch (e: Exception) {
        null
    }

    //==============================================================================================
    fun toApply(index: Int) = try {
        // Maps a sorted index to a display index: in the same example, sorted index 2 returns 0.
        // An out-of-range index yields null; a name absent from the display list gives -1.
        showingPathList.indexOf(emitterPathList[index])
    } catch (e: Exception) {
        null
    }

    //==============================================================================================
    override fun onFullScreenTap() {
        // The viewer gets the directory with a trailing slash, the display list and the centre
        // file name, which is empty when no centre drawer exists.
        val pathToContent = dataContent.pathToContent.plus("/")
        val imagesPaths = showingPathList
        val name = drawers[DRAWERS.CENTER.type]?.texture?.fileName ?: ""
        // Picking a name jumps to it and rebuilds all drawers; unknown names and the current image
        // are ignored.
        val select: (String) -> Unit = { id ->
            val newIndex = showingPathList.indexOf(id)
            if (newIndex != -1 && curImg != newIndex) {
                curImg = newIndex
                setDrawers()
            }
        }
        player.guiEventListener?.showInFullScreen(
            FSSlideshow(
                pathToContent,
                imagesPaths,
                name,
                select
            )
        )
    }

    //==============================================================================================
    override fun prepare() {
        // Buttons are created before loading, for every load mode.
        createSlideShowButtons()
        when (dataContent.loadMode) {
            Content.LoadMode.instant_cacheable,
            Content.LoadMode.instant_not_cacheable ->
                startInstant(processUrl(), dataContent.loadMode)
            Content.LoadMode.download -> {
                // Download mode reads the local directory directly and starts from the first
                // displayed image.
                prepareArrays()
                curImg = 0
                setDrawers()
            }
            else -> {}
        }
    }

    //==============================================================================================
    private fun prepareArrays() {
        checkedPathList = getImagesPaths().toMutableList()
        emitterPathList = checkedPathList.sorted()
        // The random order is drawn anew on each call.
        showingPathList = if (dataContent.orderType == OrderType.random) checkedPathList.shuffled()
        else checkedPathList.sorted()
    }

    //==============================================================================================
    private fun createSlideShowButtons() {
        // Buttons exist only when the content enables slideshow controls.
        if (dataContent.isSlideshowControlsVisible)
            slideShowButtonsRenderer =
                SlideShowButtonsRenderer(dataContent, viewState, surface, surfaceView) { src ->
                    val direction = src.revert()
                    // The button's direction is reversed before logging and sliding. So a reversed
                    // TO_LEFT is logged as arrow_right and slides like a left swipe.
                    logControlEvent(false, direction)
                    changeSlide(direction)
                }
    }

    //==============================================================================================
    override fun onParameterUpdate(range: Range<Float>) {
        // range.start is a sorted index. The update applies only when it names an existing image
        // and the range does not already contain the shown image's sorted index (or curImg when
        // that mapping fails).
        if (isPrepared && isReady() && (0 until showingPathList.size).contains(
                range.start.toInt()
            ) && !range.isInclude(toEmmit(curImg) ?: curImg.toFloat())
        ) {
            // An index that cannot be mapped ends the update without any change.
            val newIndex = toApply(range.start.toInt()) ?: return
            if (curImg != newIndex) {
                curImg = newIndex
                setDrawers()
            }
        }
    }

    //==============================================================================================
    override val zoom: Border get() = drawers[DRAWERS.CENTER.type]?.zoom ?: Border(0f, 0f, 1f, 1f)

    //==============================================================================================
    override fun onStart() {
        // Unlike the single-image renderer, starting does not call setFull.
        if (isReady() && isPrepared) {
            startInfo()
            super.onStart()
        }
    }

    //==============================================================================================
    override fun onMove(x: Float, y: Float) {
        if (!isReady()) return
        // Pan and pinch act only on the centre image.
        drawers[DRAWERS.CENTER.type]?.touchEventDistance = Point(x, y)
    }

    //==============================================================================================
    override fun onScale(scale: Float) {
        if (!isReady()) return
        drawers[DRAWERS.CENTER.type]?.touchEventScale = scale
    }

    //==============================================================================================
    override fun onZPositionUpdate() {
        if (!isReady()) return
        super.onZPositionUpdate()
        // The buttons and all three drawers take the new depth.
        slideShowButtonsRenderer?.updateZ(showAnimationZ, tappableZ)
        drawers[DRAWERS.RIGHT.type]?.z = layerZ
        drawers[DRAWERS.LEFT.type]?.z = layerZ
        drawers[DRAWERS.CENTER.type]?.z = layerZ
    }

    //==============================================================================================
    override fun onViewStateUpdate() {
        if (!isReady()) return
        // Neighbour drawers receive the view state too, so they already match when a swipe reveals
        // them.
        drawers.forEach { it?.viewState = viewState.toDrawerState() }
        slideShowButtonsRenderer?.changeViewState(viewState.toDrawerState())
        super.onViewStateUpdate()
    }

    //==============================================================================================
    override fun onAlphaUpdate() {
        if (!isReady()) return
        super.onAlphaUpdate()
        drawers.forEach { it?.alpha = layerAlpha }
        slideShowButtonsRenderer?.showAnimationAlpha = showAnimationAlpha
    }

    //==============================================================================================
    private fun startInstant(url: String, state: Content.LoadMode) {
        // On success the directory is listed again and all drawers are rebuilt; curImg keeps its
        // current value.
        TextureUtils.load(
            this,
            url,
            state,
            { prepareArrays(); setDrawers() },
            { _, msg -> errorInstant(msg) })
    }

    //==============================================================================================
    private fun getImagesPaths() = mutableListOf<String>().also { list ->
        val target = File(dataContent.pathToContent)
        // Only names are collected. A missing path or a plain file leaves the list empty, and with
        // it the slideshow.
        if (!target.exists() || !target.isDirectory) return@also
        target.listFiles()?.forEach {
            if (!list.contains(it.name)) list.add(it.name)
        }
    }.toList()

    //==============================================================================================
    private fun setDrawers() {
        // Clearing every slot makes checkDrawers rebuild all three from textureMap on the next
        // frame.
        slideShowButtonsRenderer?.updateZ(showAnimationZ, tappableZ)
        drawers[DRAWERS.RIGHT.type] = null
        drawers[DRAWERS.CENTER.type] = null
        drawers[DRAWERS.LEFT.type] = null
        initialCounter = 0
        // prepareImages calls the event once per slot, either after a load or at once when the
        // texture is cached or the index is out of range. So the third call reports ready and
        // prepared, and each later setDrawers reports them again.
        prepareImages {
            initialCounter++
            if (initialCounter == 3) {
                onReady()
                onContentPrepared()
            }
        }
    }

    //==============================================================================================
    override fun render(
        projMatrix: Matrix44F,
        cameraMatrix: Matrix44F,
        pose: FloatArray?
    ) {
        if (!isReady()) return
        if (viewState.isNotVisible()) return
        super.render(projMatrix, cameraMatrix, pose)
        renderDrawers()
        // Buttons are drawn only when there is more than one image.
        if (showingPathList.size > 1)
            slideShowButtonsRenderer?.render(projM, cameraVM, pose)
    }

    //==============================================================================================
    private fun renderDrawers() {
        // Drawers are rebuilt before textures outside the current neighbourhood are freed.
        checkDrawers()
        checkTextures()
        var leftX = 0f
        var rightX = 0f
        var x = 0f
        if (isAnimationStart) {
            calcStep()
            x = swipeStep * direction.get()
            // Half the progress becomes the mask width. At swipeStep 1 on a left swipe, the centre
            // gets Mask(0.5, 0) and the incoming image Mask(0, 0.5).
            val border = (swipeStep / 2f).toAbs()
            when (direction) {
                Direction.TO_LEFT -> {
                    leftX = border
                    val left = 1f - border
                    // A left swipe brings in the next image, offset by 2 from the centre's x.
                    drawers[DRAWERS.RIGHT.type]?.render(projM.data.clone(), cameraVM.data.clone(), x - 2f, Mask(0f, left))
                }
                Direction.TO_RIGHT -> {
                    rightX = border
                    val right = 1f - border
                    // A right swipe brings in the previous image, offset by 2 on the other side.
                    drawers[DRAWERS.LEFT.type]?.render(projM.data.clone(), cameraVM.data.clone(), x + 2f, Mask(right, 0f))
                }
            }
        }
        // Outside a swipe, the centre is drawn at offset 0 with an empty mask.
        drawers[DRAWERS.CENTER.type]?.render(projM.data.clone(), cameraVM.data.clone(), x, Mask(leftX, rightX))
    }

    //==============================================================================================
    private fun checkTextures() {
        // Keys are copied first because entries are removed during the loop.
        val list = ArrayList(textureMap.keys)
        val indices = getIndices(showingPathList.size).toList()
        list.forEach {
            if (!indices.contains(it) && textureMap.containsKey(it)) {
                // If the entry disappears between the check and this read, return leaves
                // checkTextures entirely, not only this key.
                TextureUtils.cleanTexture(surfaceView, textureMap[it]?.id ?: return)
                textureMap.remove(it)
            }
        }
    }

    //==============================================================================================
    private fun checkDrawers() {
        val size = showingPathList.size
        val indices = getIndices(size)
        for (i in indices.indices) {
            var drawer = drawers[i]
            val nextIndex = indices[i]
            // A slot is rebuilt when it is empty or shows another index. If that texture has not
            // loaded yet, the slot keeps its old drawer or stays null.
            if (drawer == null || drawer.id != nextIndex.toString()) {
                val texture = textureMap[nextIndex]
                if (texture != null) {
                    drawer = createDrawer(ShaderType.IMAGE, layerAlpha, layerZ, texture)
                    drawer?.id = nextIndex.toString()
                    // Becoming the centre counts as shown for the setFull check in onDestroy.
                    if (i == DRAWERS.CENTER.type) checkedPathList.remove(texture.fileName)
                }
            }
            drawers[i] = drawer
        }
    }

    //==============================================================================================
    private fun prepareImages(event: () -> Unit = {}) {
        getIndices(showingPathList.size).forEach {
            // Cached or out-of-range indices skip loading but still fire the event. With two
            // images at curImg 0 the indices are 1, 0, 1, so index 1 may be requested twice before
            // the first load fills the map.
            if (!textureMap.containsKey(it) && showingPathList.size > it && it >= 0)
                loadTexture(it, "${dataContent.pathToContent}/${showingPathList[it]}", event)
            else event()
        }
    }

    //==============================================================================================
    // Indices of the next, current and previous image, wrapped around the list at its edges
    private fun getIndices(pathSize: Int) = IntArray(3).also {
        it[0] = curImg + 1
        it[1] = curImg
        it[2] = curImg - 1
        // Wrapping runs only at the ends of the list. With 5 images, curImg 4 turns 5 into 0, and
        // curImg 0 turns -1 into 4; a single image gives 0, 0, 0.
        if (curImg <= 0 || curImg >= pathSize - 1) for (i in it.indices) {
            if (it[i] > pathSize - 1) it[i] -= pathSize
            else if (it[i] < 0) it[i] = pathSize - 1 - (-1 - it[i])
        }
    }

    //==============================================================================================
    override fun onDestroy() {
        // Buttons, textures and drawers are released before the timer stops and pending loads are
        // disposed.
        slideShowButtonsRenderer?.onDestroy()
        slideShowButtonsRenderer = null
        val list = ArrayList(textureMap.keys)
        list.forEach { textureMap[it]?.let { tex -> TextureUtils.cleanTexture(surfaceView, tex.id) } }
        drawers.forEach { it?.destroy() }
        // setFull is reported only if every image reached the centre.
        if (checkedPathList.isEmpty()) setFull()
        animateTimer?.cancel()
        animateTimer = null
        compositeDisposable.clear()
        super.onDestroy()
    }

    //==============================================================================================
    override fun tapStart(position: Vec2F): Boolean {
        // The buttons see the tap first, and a hit is not passed on.
        if (slideShowButtonsRenderer?.tapStart(position) == true) return true
        return super.tapStart(position)
    }

    //==============================================================================================
    override fun tapEnd(position: Vec2F): Boolean {
        // Tap end goes to both the buttons and the base class.
        slideShowButtonsRenderer?.tapEnd(position)
        return super.tapEnd(position)
    }

    //==============================================================================================
    private fun loadTexture(index: Int, path: String, event: () -> Unit = {}) {
        TextureUtils.load(
            this,
            TDFile(path, surfaceView),
            {
                // Textures are keyed by display index. On failure, error is called and the event
                // is not, so that setDrawers round does not reach ready.
                textureMap[index] = it
                event()
            },
            { error(it) }).addTo(compositeDisposable)
    }

    //==============================================================================================
    private fun calcStep() {
        // At 2, the first frame is clamped and drawn. The next frame stops the timer, stores a new
        // idle Timer and finishes the swipe.
        if (swipeStep >= 2f) {
            if (count == 0) {
                count++
                swipeStep = 2f
            } else {
                animateTimer?.cancel()
                animateTimer = Timer()
                count = 0
                isAnimationStart = false
                onAnimationEnd()
            }
        }
    }

    //==============================================================================================
    private fun onAnimationEnd() {
        var newImgIndex = curImg
        // A right swipe moves back to the previous image: the centre shifts to RIGHT and LEFT
        // becomes the centre.
        if (direction == Direction.TO_RIGHT) {
            drawers[DRAWERS.RIGHT.type] = drawers[DRAWERS.CENTER.type]
            drawers[DRAWERS.CENTER.type] = drawers[DRAWERS.LEFT.type]
            drawers[DRAWERS.LEFT.type] = null
            newImgIndex--
        } else {
            drawers[DRAWERS.LEFT.type] = drawers[DRAWERS.CENTER.type]
            drawers[DRAWERS.CENTER.type] = drawers[DRAWERS.RIGHT.type]
            drawers[DRAWERS.RIGHT.type] = null
            newImgIndex++
        }
        // Wraps past either end; for example, 4 + 1 becomes 0 with 5 images.
        if (newImgIndex > showingPathList.size - 1) newImgIndex = 0
        if (newImgIndex < 0) newImgIndex = showingPathList.size - 1
        curImg = newImgIndex
        // The new centre starts without a pan offset; scale(0f) is applied as well.
        scale(0f)
        onMove(0f, 0f)
        swipeStep = 0f
        // Loads the texture for the emptied slot; checkDrawers builds its drawer on a later frame.
        prepareImages()
    }

    //==============================================================================================
    override fun swipe(direction: Direction, position: Vec2F): Boolean {
        // A swipe acts only where its position hits this content; both paths return false.
        position.toIntersect()?.let {
            if (isIntersect(it)) {
                logControlEvent(true, direction)
                changeSlide(direction)
            }
        } ?: return false
        return false
    }

    //==============================================================================================
    private fun logControlEvent(isSwipe: Boolean, direction: Direction) {
        // Logged only with more than one image and an active modify.
        if (showingPathList.size > 1 && modify.isActive)
            controlEventLog(
                when (direction) {
                    Direction.TO_LEFT -> if (isSwipe) ControlType.swipe_to_left else ControlType.arrow_right
                    Direction.TO_RIGHT -> if (isSwipe) ControlType.swipe_to_right else ControlType.arrow_left
                }
            )
    }

    //==============================================================================================
    private fun changeSlide(direction: Direction) {
        // A swipe needs more than one image, no swipe in progress and both neighbour drawers
        // built.
        if (showingPathList.size <= 1) return
        if (isAnimationStart) return
        if (drawers[DRAWERS.RIGHT.type] == null || drawers[DRAWERS.LEFT.type] == null) return
        this.direction = direction
        isAnimationStart = true
        // The first step is taken at once, before the timer's first tick.
        swipeStep += STEP_ADD / stepMultiply
        animateTimer?.let {
            it.cancel()
            animateTask.cancel()
        }
        // A cancelled java.util.TimerTask cannot be scheduled again, so a new task is made each
        // time.
        animateTask = object : TimerTask() {
            override fun run() {
                swipeStep += STEP_ADD / stepMultiply
            }
        }
        // Runs at once, then every 17 ms, until calcStep cancels it.
        animateTimer = Timer().apply { schedule(animateTask, 0, (TIME * 1000).toLong()) }
    }
}
