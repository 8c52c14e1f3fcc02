/*
 * Runs the app end to end under Robolectric against StubServer, reusing StartRun's launch, idle
 * and screen helpers. The tests cover reaching the camera screen, the error and resume path
 * without a server, a forced update prompt, album deep links, the data-refresh worker and a push
 * notification. They poll with waitFor, which advances the main looper in quarter-second steps,
 * instead of asserting at once. After each test the MQTT connection, the stub server and Koin are
 * shut down, so the next test starts with fresh global state.
 */
package com.landalin

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.Display
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.firebase.messaging.RemoteMessage
import com.landalin.albums.AlbumsHandler
import com.landalin.app.SMartApp
import com.landalin.core.services.MessagingService
import com.landalin.core.utils.PrepareStatus
import com.landalin.core.work.RefreshDataWork
import com.landalin.view.fragment.SMartPrepareF
import com.talmetro.transceiver.mqtt.MQTTHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = SMartApp::class)
class StartTest {

    /**
     * Runs even when a test fails; the disconnect has to come before stopKoin, because MQTTHelper
     * is looked up through Koin.
     */
    @After
    fun stop() {
        // As MainA's onDestroy does: the topics' subjects are shared by every Transceiver.
        GlobalContext.getOrNull()?.getOrNull<MQTTHelper>()?.disconnect()
        StubServer.stop()
        stopKoin()
    }

    /**
     * Checks what up to seconds * 4 times, idling 250 ms between checks, then once more; e.g. 60
     * gives 240 checks over about a minute, plus a last one.
     */
    private fun waitFor(seconds: Int, what: () -> Boolean): Boolean {
        repeat(seconds * 4) { if (what()) return true; StartRun.idle(250) }
        return what()
    }

    /**
     * first() throws when no SMartPrepareF is among the nav host's children, so call it only while
     * the prepare screen is shown.
     */
    private fun prepare(main: com.landalin.core.view.activity.MainA) =
        StartRun.navHost(main).childFragmentManager.fragments.filterIsInstance<SMartPrepareF>().first()

    private fun reachesCamera(main: com.landalin.core.view.activity.MainA) {
        val reached = waitFor(60) { StartRun.screenName(main) == "smartCameraF" }
        // Read only for the failure message; runCatching covers a prepare screen that is already
        // gone.
        val status = runCatching { prepare(main).viewModel.statusData.value?.type }.getOrNull()
        assertTrue("${StartRun.screenName(main)} $status", reached)
    }

    @Test
    fun launcherReachesTheCamera() {
        StubServer.start(File("stubs/server/data"), 0, 1883)
        val main = StartRun.launch(null)
        reachesCamera(main)
    }

    @Test
    fun withoutServerTheErrorOffersResumeThatStartsOnStoredData() {
        // Points the link list at an address with no stub server behind it, so the prepare screen
        // ends in REQUEST_JSON_ERROR.
        val main = StartRun.launch(null, links = "http://127.0.0.1:9")
        val viewModel = prepare(main).viewModel
        assertTrue(waitFor(30) { viewModel.statusData.value?.type == PrepareStatus.REQUEST_JSON_ERROR })
        viewModel.resumeClick()
        assertTrue(waitFor(30) { StartRun.screenName(main) == "smartCameraF" })
    }

    @Test
    fun forcedUpdateShowsTheUpdatePrompt() {
        // Works on a fresh copy of the stub data, so adding the forced file leaves the shared data
        // untouched.
        val data = File("target/forced-data").apply { deleteRecursively() }
        File("stubs/server/data").copyRecursively(data)
        File(data, "forced").writeText("true")
        StubServer.start(data, 0, 1883)
        val main = StartRun.launch(null)
        val viewModel = prepare(main).viewModel
        assertTrue(waitFor(30) { viewModel.statusData.value?.type == PrepareStatus.NEED_FORCE_UPDATE })
        // On a forced update the repeat button serves as the update button: it is visible and
        // shows UPDATE_NOW.
        assertEquals(true, viewModel.btnRepeatVisible.value)
        assertEquals(main.getString(R.string.UPDATE_NOW), viewModel.btnRepeatText.value)
    }

    @Test
    fun albumLinkAddsThatAlbum() {
        StubServer.start(File("stubs/server/data"), 0, 1883)
        StartRun.launch("https://" + ApplicationProvider.getApplicationContext<Context>().getString(R.string.hostAlbums) + "/?id=1001")
        val albums = GlobalContext.get().get<AlbumsHandler>()
        // The failure message shows sharedAlbumCode, to tell whether the link was read at all.
        assertTrue(albums.sharedAlbumCode.toString(), waitFor(60) { albums.getAlbum("1001") != null })
    }

    @Test
    fun albumLinkWhileRunningKeepsTheSessionOfTheNewWindow() {
        StubServer.start(File("stubs/server/data"), 0, 1883)
        val first = StartRun.launch(null)
        reachesCamera(first)
        // The splash relaunches MainA with a cleared task, so the running instance is destroyed.
        val second = StartRun.launch("https://" + first.getString(R.string.hostAlbums) + "/?id=1001")
        // Destroys the first MainA by hand, as the cleared task would on a device, before checking
        // the album and the MQTT connection.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(first); callActivityOnStop(first); callActivityOnDestroy(first) }
        assertTrue(waitFor(60) { GlobalContext.get().get<AlbumsHandler>().getAlbum("1001") != null })
        // The new window's MQTT session must survive the old activity's onDestroy.
        assertTrue(GlobalContext.get().get<MQTTHelper>().isConnected())
        reachesCamera(second)
    }

    @Test
    fun refreshDataWorkRefreshesThePublicData() {
        StubServer.start(File("stubs/server/data"), 0, 1883)
        val main = StartRun.launch(null)
        reachesCamera(main)
        // The app went to the background: MainA's onDestroy drops the MQTT session.
        GlobalContext.get().get<MQTTHelper>().disconnect()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Turns the first display off, as for an app in the background, before the worker runs.
        val display = (app.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays[0]
        shadowOf(display).setState(Display.STATE_OFF)
        // Builds WorkerParameters by hand so that doWork runs directly, without WorkManager; the
        // progress and foreground updaters return futures that are never completed.
        val params = WorkerParameters(UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(),
            WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() })
        val result = runBlocking { RefreshDataWork(app, params).doWork() }
        assertEquals(ListenableWorker.Result.success(), result)
    }

    @Test
    fun pushMessagePostsANotification() {
        val service = Robolectric.setupService(MessagingService::class.java)
        // The gcm.notification keys give the RemoteMessage a notification title and body, as a
        // message from Firebase would carry.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.notification.title", "News")
            putString("gcm.notification.body", "A new album")
        }))
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications
        // Exactly one notification must be posted, and it must carry an intent to open when
        // tapped.
        assertEquals(1, posted.size)
        assertNotNull(posted[0].contentIntent)
    }
}
