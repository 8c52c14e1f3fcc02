package com.landalin.core.view.fragment

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.opengl.GLSurfaceView
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.landalin.R
import com.landalin.StartRun
import com.landalin.albums.AlbumsHandler
import com.landalin.app.SMartApp
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.utils.firstStartDataStore
import com.landalin.core.app.ArginApp
import com.landalin.core.components.menu.ButtonType
import com.landalin.core.utils.PrepareStatus
import com.landalin.core.view.activity.MainA
import com.landalin.core.viewmodel.CameraViewModel
import com.landalin.view.fragment.SMartCameraF
import com.landalin.view.fragment.SMartPrepareF
import com.talmetro.transceiver.mqtt.MQTTHelper
import java.io.File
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
    }

    protected fun waitFor(seconds: Int = 30, what: () -> Boolean) {
        repeat(seconds * 4) { if (what()) return; StartRun.idle(250) }
        assertTrue(what())
    }

    protected fun camera() = StartRun.navHost(main).childFragmentManager.fragments.filterIsInstance<SMartCameraF>().firstOrNull()

    /** Closes the first-start training, where it shows (the mark outlives a test in this JVM). */
    protected fun closeTraining(camera: CameraF) = camera.binding!!.clFirstStart.findViewById<View>(R.id.btnOK)?.performClick()

    /** Does the GL thread's part, as the start command does (StartRun.surface). */
    protected fun surface(camera: CameraF): GLSurfaceView.Renderer {
        waitFor { camera.binding!!.preview.childCount > 0 }
        return StartRun.surface(camera)!!
    }

    protected fun GLSurfaceView.Renderer.drawUntil(what: () -> Boolean) = waitFor { onDrawFrame(StartRun.GL); what() }
}

/** The camera screen, reached on stored data (no server: the error's resume starts the camera). */
@RunWith(RobolectricTestRunner::class)
@Config(application = SMartApp::class)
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
        camera.menu!!.centralView.performClick()
        camera.menu!!.getButton(ButtonType.SCREENSHOT)!!.performClick()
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

        camera.menu!!.centralView.performClick()
        camera.menu!!.getButton(ButtonType.FLASH)!!.performClick()
        surface.drawUntil { viewModel.isDark.value == false }
        waitFor { camera.menu!!.isLightClicked() }
    }
}

/**
 * The camera screen reached against the server stand-in. A JVM of its own: an app started earlier in
 * the same JVM keeps MQTT state that outlives its test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SMartApp::class)
class CameraOnServerTest : CameraScreen() {
    /** Starts against the server stand-in, through prepare to the camera. */
    private fun openCameraOnServer(): SMartCameraF {
        StubServer.start(File("stubs/server/data"), 0, 1883)
        main = StartRun.launch(null)
        waitFor(60) { camera()?.menu != null }
        return camera()!!.also { closeTraining(it) }
    }

    @Test
    fun markersInViewAreDetectedAndEnoughDetectionsOfferTheRating() {
        val camera = openCameraOnServer()
        val viewModel = ViewModelProvider(camera)[CameraViewModel::class.java]
        val surface = surface(camera)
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
    fun anAlbumLinkInViewLoadsThatAlbum() {
        val camera = openCameraOnServer()
        val link = "https://" + app.getString(R.string.hostAlbums) + "/?id=1002"
        val matrix = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 160, 160)
        val frame = File(app.cacheDir, "album.pgm")
        frame.outputStream().use { out ->
            out.write("P5 ${matrix.width} ${matrix.height} 255\n".toByteArray())
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) out.write(if (matrix[x, y]) 0 else 255)
        }
        System.setProperty("vuforia.stub.frame", frame.path)
        val albums = GlobalContext.get().get<AlbumsHandler>()
        surface(camera).drawUntil { albums.getAlbum("1002") != null }
    }
}
