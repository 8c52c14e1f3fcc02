package com.landalin.core.view.fragment

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.landalin.R
import com.landalin.StartRun
import com.landalin.albums.AlbumVM
import com.landalin.albums.AlbumsHandler
import com.landalin.app.SMartApp
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.scripts.Action
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.ContentType
import com.landalin.common.utils.firstStartDataStore
import com.landalin.common.utils.rateDataStore
import com.landalin.core.adapters.paging.DataVT
import com.landalin.core.adapters.paging.StateVT
import com.landalin.core.app.ArginApp
import com.landalin.core.components.menu.ButtonType
import com.landalin.core.utils.PrepareStatus
import com.landalin.core.view.activity.MainA
import com.landalin.core.view.window.SettingsF
import com.landalin.core.view.window.action.ActMessagesF
import com.landalin.core.view.window.albums.AlbumsListVF
import com.landalin.core.view.window.fullscreen.ImageFullScreenF
import com.landalin.core.view.window.fullscreen.SlideshowFullScreenF
import com.landalin.core.viewmodel.CameraViewModel
import com.landalin.databinding.FAlbumsListBinding
import com.landalin.databinding.VAlbumCardBinding
import com.landalin.player.FramingSurfaceTexture
import com.landalin.view.fragment.SMartCameraF
import com.landalin.view.fragment.SMartPrepareF
import com.talmetro.transceiver.mqtt.MQTTHelper
import com.vk.api.sdk.ui.VKWebViewAuthActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.simpleframework.xml.core.Persister
import stub.server.StubServer

/**
 * What the camera screen's tests share. The GL thread's part, drawing frames, is done by the test
 * through the Vuforia stand-in.
 */
open class CameraScreen {
    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected lateinit var main: MainA

    @After
    fun stop() {
        listOf("vuforia.stub.dark", "vuforia.stub.targets", "vuforia.stub.frame").forEach { System.clearProperty(it) }
        GlobalContext.getOrNull()?.getOrNull<MQTTHelper>()?.disconnect()
        StubServer.stop()
        stopKoin()
        FramingSurfaceTexture.reset()
    }

    protected fun waitFor(seconds: Int = 30, what: () -> Boolean) {
        repeat(seconds * 4) { if (what()) return; StartRun.idle(250) }
        assertTrue(what())
    }

    /** The window of that type once it is shown. */
    protected fun <F : Fragment> window(type: Class<F>): F {
        waitFor { StartRun.navHost(main).childFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
        return StartRun.navHost(main).childFragmentManager.fragments.filterIsInstance(type).single()
    }

    protected fun camera() = StartRun.navHost(main).childFragmentManager.fragments.filterIsInstance<SMartCameraF>().firstOrNull()

    /** Starts against the server stand-in, through prepare to the camera. */
    protected fun openCameraOnServer(): SMartCameraF {
        StubServer.start(File("stubs/server/data"), 0, 1883)
        main = StartRun.launch(null)
        waitFor(60) { camera()?.menu != null }
        return camera()!!.also { closeTraining(it) }
    }

    /** Opens the menu and presses one of its buttons. */
    protected fun press(camera: CameraF, button: ButtonType) {
        camera.menu!!.centralView.performClick()
        camera.menu!!.getButton(button)!!.performClick()
    }

    /** The holder of a list's row, the list laid out first. */
    protected fun RecyclerView.holder(position: Int): RecyclerView.ViewHolder {
        measure(0, 0); layout(0, 0, 1000, 2000)
        return findViewHolderForAdapterPosition(position)!!
    }

    /** Closes the first-start training, where it shows (the mark outlives a test in this JVM). */
    protected fun closeTraining(camera: CameraF) = camera.binding!!.clFirstStart.findViewById<View>(R.id.btnOK)?.performClick()

    /** Does the GL thread's part, as the start command does (StartRun.surface). */
    protected fun surface(camera: CameraF): GLSurfaceView.Renderer {
        waitFor { camera.binding!!.preview.childCount > 0 }
        return StartRun.surface(camera.binding!!.preview.getChildAt(0) as GLSurfaceView)
    }

    protected fun GLSurfaceView.Renderer.drawUntil(what: () -> Boolean) = waitFor { StartRun.draw(this); what() }

    /** A finger's tap at (x, y) of the view: down, and up 50 ms later, [drift] px to the right. */
    protected fun View.touch(x: Float, y: Float, at: Long = SystemClock.uptimeMillis(), drift: Float = 0f) {
        dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0))
        if (drift != 0f) dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_MOVE, x + drift, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x + drift, y, 0))
    }
}

/** The camera screen, reached on stored data (no server: the error's resume starts the camera). */
@RunWith(RobolectricTestRunner::class)
@Config(application = SMartApp::class, shadows = [FramingSurfaceTexture::class])
class CameraTest : CameraScreen() {
    private fun openCamera(): SMartCameraF {
        main = StartRun.launch(null, links = "http://127.0.0.1:9")
        val prepare = StartRun.navHost(main).childFragmentManager.fragments.filterIsInstance<SMartPrepareF>().first()
        waitFor { prepare.viewModel.statusData.value?.type == PrepareStatus.REQUEST_JSON_ERROR }
        prepare.viewModel.resumeClick()
        waitFor { camera()?.menu != null }
        return camera()!!
    }

    @Test
    fun firstStartShowsTheTrainingAndTheNextStartDoesNot() {
        // A fresh install: the store is process-wide, and earlier tests in this JVM marked it.
        val repository = PreferencesRepository.getInstanceFirstStart(app.firstStartDataStore)
        val stored = repository.firstStartPreferencesFlow
        val marked = runBlocking { stored.first().isFirstStart }
        waitFor { ArginApp.IS_FIRST_START == marked }
        runBlocking { repository.updateFirstStartPrefs(false) }
        ArginApp.IS_FIRST_START = false

        val overlay = openCamera().binding!!.clFirstStart
        assertEquals(View.VISIBLE, overlay.visibility)
        overlay.findViewById<View>(R.id.btnOK)!!.performClick()
        assertEquals(View.GONE, overlay.visibility)

        // The next start reads the stored mark, as ArginApp's onCreate does.
        waitFor { runBlocking { stored.first().isFirstStart } }
        ArginApp.IS_FIRST_START = runBlocking { stored.first().isFirstStart }
        assertEquals(0, openCamera().binding!!.clFirstStart.childCount)
    }

    @Test
    fun theMenuOpensItsWindowsByPriority() {
        val camera = openCamera()
        closeTraining(camera)
        val menu = camera.menu!!
        assertEquals(listOf(ButtonType.ALBUM, ButtonType.SETTINGS, ButtonType.HELP, ButtonType.SCREENSHOT, ButtonType.RECORD_VIDEO),
            ButtonType.values().filter { menu.getButton(it)?.parent == camera.binding!!.rlMenu })

        menu.getButton(ButtonType.ALBUM)!!.performClick()
        waitFor { StartRun.screenName(main) == "albumsListF" }
        // The find-markers hint ranks below the albums window.
        camera.windowsController.show(WindowType.FIND_MARKERS)
        StartRun.idle(500)
        assertEquals("albumsListF", StartRun.screenName(main))
        camera.windowsController.hide(WindowType.ALBUMS)
        waitFor { StartRun.screenName(main) == "smartCameraF" }
    }

    @Test
    fun aScreenshotReachesTheShareWindow() {
        val camera = openCamera()
        closeTraining(camera)
        press(camera, ButtonType.SCREENSHOT)
        surface(camera).drawUntil { StartRun.screenName(main) == "shareF" }
    }

    @Test
    fun theTorchLightsTheDarkCameraAndIsRemembered() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        // The dark check runs only above 2 GB.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        System.setProperty("vuforia.stub.dark", "true")
        val camera = openCamera()
        closeTraining(camera)
        val viewModel = ViewModelProvider(camera)[CameraViewModel::class.java]
        val surface = surface(camera)
        surface.drawUntil { viewModel.isDark.value == true }

        press(camera, ButtonType.FLASH)
        surface.drawUntil { viewModel.isDark.value == false }
        waitFor { camera.menu!!.isLightClicked() }
    }

    @Test
    fun aWriteDialogOpenWhenTheScreenTurnsClosesWithItsWindow() {
        val camera = openCamera()
        closeTraining(camera)
        val action = Persister().read(Action::class.java, "<action id='a-m' type='messages' trigger='on_tap'><param name='title' value='Ask'/></action>")
        camera.showAction(ActionData("pubactions", "s-1", Content("c-1", ContentType.image), action))
        window(ActMessagesF::class.java).requireView().requireViewById<View>(R.id.btnWriteMessages).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("MessageD") != null }
        // The turned screen starts again from prepare, where no window is left to take the text.
        StartRun.controller.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        main = StartRun.controller.get()
        waitFor(5) { main.supportFragmentManager.findFragmentByTag("MessageD") == null }
    }

    @Test
    fun settingsOpenAndEachCardStartsItsSignIn() {
        val camera = openCamera()
        closeTraining(camera)
        press(camera, ButtonType.SETTINGS)
        val cards = window(SettingsF::class.java).requireView().requireViewById<RecyclerView>(R.id.rvAccounts)
        while (shadowOf(app).nextStartedActivity != null) continue
        val started = (0 until 3).map {
            cards.holder(it).itemView.performClick()
            shadowOf(app).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(FacebookActivity::class.java.name, SignInHubActivity::class.java.name,
            VKWebViewAuthActivity::class.java.name), started)
    }

    /**
     * Starts a recording from the menu's record bar. No frame is drawn while it runs: the encoder's
     * EGL has no stand-in in this host. The next frame after a stop finishes the file.
     */
    private fun record(): Pair<SMartCameraF, GLSurfaceView.Renderer> {
        val camera = openCamera()
        closeTraining(camera)
        val surface = surface(camera)
        press(camera, ButtonType.RECORD_VIDEO)
        // A record click within 1.5 s of the last one is ignored.
        StartRun.idle(1600)
        camera.binding!!.vRecord.ivStartStop.performClick()
        assertTrue(camera.binding!!.recordViewModel!!.isRecording)
        StartRun.idle(1600)
        return camera to surface
    }

    /** Waits for the GL thread to run what was queued on it (the recorder's stop), then draws. */
    private fun GLSurfaceView.Renderer.drawAfterStop(camera: CameraF, what: () -> Boolean) {
        val queued = CountDownLatch(1)
        (camera.binding!!.preview.getChildAt(0) as GLSurfaceView).queueEvent { queued.countDown() }
        assertTrue(queued.await(10, TimeUnit.SECONDS))
        drawUntil(what)
    }

    @Test
    fun aRecordingRunsUntilStoppedAndReachesTheShareWindow() {
        val (camera, surface) = record()
        camera.binding!!.vRecord.ivStartStop.performClick()
        surface.drawAfterStop(camera) { StartRun.screenName(main) == "shareF" }
    }

    @Test
    fun aRecordingStopsAtItsLimitWithTheLimitDialog() {
        val (camera, surface) = record()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertTrue(camera.childFragmentManager.findFragmentByTag("RecordLimitD") != null)
        surface.drawAfterStop(camera) { StartRun.screenName(main) == "shareF" }
    }
}

/**
 * The camera screen reached against the server stand-in. A JVM of its own: an app started earlier in
 * the same JVM keeps MQTT state that outlives its test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SMartApp::class, shadows = [FramingSurfaceTexture::class])
class CameraOnServerTest : CameraScreen() {
    @Test
    fun markersInViewAreDetectedAndEnoughDetectionsOfferTheRating() {
        // A fresh install: the stored count is process-wide, and earlier tests in this JVM add to it.
        runBlocking { PreferencesRepository.getInstanceRate(app.rateDataStore).updateDetectCount(0) }
        val camera = openCameraOnServer()
        val viewModel = ViewModelProvider(camera)[CameraViewModel::class.java]
        val surface = surface(camera)
        // The public datasets loaded: the progress reads all of all.
        surface.drawUntil { viewModel.progressText.value == "100%" }
        val (done, all) = viewModel.progressFullText.value!!.split("/")
        assertEquals(all, done)
        // The marker comes into view and leaves it again; it is lost after half a second unseen.
        repeat(CameraViewModel.DETECTS_BEFORE_RATE) { seen ->
            System.setProperty("vuforia.stub.targets", "pubmedia")
            surface.drawUntil { viewModel.detectCount == seen + 1 }
            System.setProperty("vuforia.stub.targets", "")
            val unseen = System.currentTimeMillis()
            surface.drawUntil { System.currentTimeMillis() - unseen > 1000 }
        }
        waitFor { StartRun.screenName(main) == "rateF" }
    }

    @Test
    fun albumLinksInViewLoadThoseAlbumsOneAfterAnother() {
        val camera = openCameraOnServer()
        val albums = GlobalContext.get().get<AlbumsHandler>()
        val surface = surface(camera)
        for (id in listOf("1002", "1001")) {
            val link = "https://" + app.getString(R.string.hostAlbums) + "/?id=$id"
            val matrix = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 160, 160)
            val frame = File(app.cacheDir, "album$id.pgm")
            frame.outputStream().use { out ->
                out.write("P5 ${matrix.width} ${matrix.height} 255\n".toByteArray())
                for (y in 0 until matrix.height) for (x in 0 until matrix.width) out.write(if (matrix[x, y]) 0 else 255)
            }
            System.setProperty("vuforia.stub.frame", frame.path)
            surface.drawUntil { StartRun.screenName(main) == "albumLoadingF" && albums.getAlbum(id) != null }
            System.clearProperty("vuforia.stub.frame")
            camera.windowsController.hide(WindowType.ALBUM_LOADING)
            surface.drawUntil { StartRun.screenName(main) == "smartCameraF" }
        }
    }

    /** A tap on the point (x, y) of a 100-unit target in view: 2.7 px a unit from the view's centre. */
    private fun tap(camera: CameraF, x: Float, y: Float, at: Long = SystemClock.uptimeMillis()) {
        val view = camera.binding!!.preview.getChildAt(0)
        view.touch(view.width / 2 + 2.7f * x, view.height / 2 - 2.7f * y, at)
    }

    /** Draws the window until its scalable image has loaded its picture. */
    private fun pictureShown(window: DialogFragment) = waitFor {
        val decor = window.dialog!!.window!!.decorView
        if (decor.width > 0) decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        window.requireView().findViewById<SubsamplingScaleImageView>(R.id.ivScalable)?.isImageLoaded == true
    }

    /** Draws until the scene with [content] is prepared whole, and once more, so that taps find what was drawn. */
    private fun GLSurfaceView.Renderer.drawShown(content: String) {
        drawUntil { StartRun.publication().let { content in it && "preparing" !in it } }
        StartRun.draw(this)
    }

    @Test
    fun theFullScreenButtonAndADoubleTapShowTheImageAndTheSlideshowInFullScreen() {
        val camera = openCameraOnServer()
        val surface = surface(camera)
        System.setProperty("vuforia.stub.targets", "pubmedia")
        surface.drawShown("img1 image")
        // img1, 50 units wide at (-25, 25), has its button off its top right corner.
        tap(camera, 7f, 57f)
        pictureShown(window(ImageFullScreenF::class.java))
        camera.windowsController.hide(WindowType.FULL_SCREEN)

        // A tap on img1 goes to the scene with the slideshow; a double tap opens it.
        surface.drawUntil { StartRun.screenName(main) == "smartCameraF" }
        tap(camera, -25f, 25f)
        surface.drawShown("sld1 images")
        val at = SystemClock.uptimeMillis()
        tap(camera, 0f, 20f, at)
        tap(camera, 0f, 20f, at + 150)
        pictureShown(window(SlideshowFullScreenF::class.java))
    }

    /**
     * The host's default graphics measure text at a pixel a character, so the cards' texts take on a
     * 230 dp screen about the share of the row that real ones take on a 320 dp screen.
     */
    @Test
    @Config(qualifiers = "w230dp")
    fun storedAlbumsAreListedDeletedAndSearched() {
        val camera = openCameraOnServer()
        val albums = GlobalContext.get().get<AlbumsHandler>()
        listOf("1001", "1002").forEach { albums.onBarcodeFound(it, { _, _ -> }, {}) }
        waitFor { albums.getAlbums().size == 2 }
        press(camera, ButtonType.ALBUM)
        val window = window(AlbumsListVF::class.java)
        fun shown() = window.adapter?.items.orEmpty().filterIsInstance<DataVT<AlbumVM>>().map { it.data.albumData.metaData.id }.toSet()
        // The stored albums' reload has been asked for (isByStorage) and has ended.
        fun settled() = window.viewModel?.isByStorage?.value == true && window.viewModel?.clearItemsAndReload?.value == null &&
            window.adapter?.items.orEmpty().none { it is StateVT<*> }
        waitFor { settled() && shown() == setOf("1001", "1002") }

        // A user's taps on the top card's pin and share icons, where the window shows them once the cards have faded in.
        val list = DataBindingUtil.getBinding<FAlbumsListBinding>(window.requireView())!!.rvAlbums
        waitFor { list.itemAnimator?.isRunning == false }
        val card = DataBindingUtil.getBinding<VAlbumCardBinding>(list.getChildAt(0))!!
        val album = albums.getAlbum(card.albumVM!!.albumData.metaData.id)!!
        fun tap(icon: View) {
            val at = IntArray(2).also { icon.getLocationInWindow(it) }
            window.dialog!!.window!!.decorView.touch(at[0] + 16f, at[1] + 16f)
            StartRun.idle(300)
        }
        tap(card.ivPinned)
        assertTrue(album.albumData.metaData.isPinned)
        assertEquals(R.drawable.ic_favorites_selected, shadowOf(card.ivPinned.drawable).createdFromResId)
        tap(card.ivShare)
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(album.albumData.metaData.shareLink,
            chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        // A full swipe to the left presses the row's delete button.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { (window.adapter!!.items[it.bindingAdapterPosition] as DataVT<AlbumVM>).data.albumData.metaData.id == "1002" }
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(list.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        swipe.onSwiped(row, ItemTouchHelper.LEFT)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { albums.getAlbum("1002") == null && shown() == setOf("1001") }

        window.viewModel!!.setProvider("")
        waitFor { shown() == setOf("1001", "1002") }
        window.viewModel!!.setProvider("red")
        waitFor { shown() == setOf("1001") }
        window.viewModel!!.setProvider("nothing like it")
        waitFor { window.viewModel?.placeHolder?.value == true && shown().isEmpty() }
    }
}
