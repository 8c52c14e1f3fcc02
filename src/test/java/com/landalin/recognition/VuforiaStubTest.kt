/*
 * Runs the recognition module end to end inside Robolectric: Koin supplies Recognition and
 * VWrapper, the camera is opened on a built activity, and a one-target dataset is activated before
 * any test runs. Each test then sets one vuforia.stub.* property as the camera input. It draws
 * frames by hand with a GL10 that does nothing, and polls until the matching listener has written
 * its field. The listener fields are volatile so that the polling loop sees writes made by
 * callbacks. Setup order matters: the renderer must be active before activateAll, and complete is
 * reset in between.
 */
package com.landalin.recognition

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.models.analytics.Message
import com.landalin.common.models.engine.TargetsData
import com.landalin.common.repository.ParamProvider
import com.landalin.common.utils.detectDataStore
import com.landalin.recognition.vuforia.VWrapper
import java.io.File
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera path through VWrapper, VRenderer and the native stand-in (stubs/vuforia), which
 * reads what the camera sees from the vuforia.stub.* system properties.
 */
@RunWith(RobolectricTestRunner::class)
class VuforiaStubTest {
    private lateinit var recognition: Recognition
    private lateinit var wrapper: VWrapper
    /**
     * JUnit builds a new instance per test, so the nanoTime suffix gives each test its own folder.
     */
    private val dir = File(System.getProperty("java.io.tmpdir"), "vuforia-stub-test-" + System.nanoTime())
    /**
     * Every GL10 call returns null, so this proxy fits only calls that return void or an object; a
     * GL10 method returning a primitive would throw NullPointerException on unboxing.
     */
    private val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
    @Volatile private var found: List<String> = emptyList()
    @Volatile private var barcode: String? = null
    @Volatile private var dark: Boolean? = null
    @Volatile private var complete = false

    @Before
    fun openCamera() {
        // Loaded before init and openCamera so that their native calls can resolve.
        System.loadLibrary("VuforiaSample")
        dir.mkdirs()
        // setup() takes the activity through create, start and resume, so openCamera gets a
        // running activity.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Above 2 GB the renderer checks darkness and asks for frames every 200 ms.
        shadowOf(activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30 })
        // The repository is a process-wide singleton: it starts with no detection history.
        val detects = PreferencesRepository.getInstanceLastDetects(activity.detectDataStore)
        // runBlocking because updateDetectPrefs suspends; the reset is done before Koin hands
        // detects to VWrapper.
        runBlocking { detects.updateDetectPrefs("") }
        // Koin's context is global, so stopKoin in closeCamera is needed before the next test can
        // call startKoin again.
        val app = startKoin {
            properties(mapOf("appId" to "1"))
            modules(module {
                single { ParamProvider("wrong", "server") }
                single<IAnalytics> { object : IAnalytics {
                    override fun init() {}
                    override fun send(message: Message) {}
                    override fun send(topic: String, message: String) {}
                } }
                single { Recognition() }
                single { VWrapper(detects, get()) }
            })
        }
        recognition = app.koin.get()
        wrapper = app.koin.get()
        recognition.initializator = Initializator {}
        recognition.onTargetsFoundListener = object : OnTargetsFoundListener {
            // Empty id lists are dropped, so found keeps the last non-empty result rather than
            // being cleared by frames without targets.
            override fun found(targetsData: TargetsData) { if (targetsData.ids.isNotEmpty()) found = targetsData.ids }
            override fun onUI() {}
        }
        recognition.onCameraIsDarkListener = object : OnCameraIsDarkListener {
            override fun cameraIsDark(isDark: Boolean) { dark = isDark }
        }
        recognition.recognitionInitListener = object : RecognitionInitializeListener {
            override fun recognitionQueueDataChanged(data: InitialData) { if (data == Complete) complete = true }
        }
        recognition.barcodeSearchListener = { barcode = it }
        recognition.init()
        recognition.openCamera(activity)
        waitFor { wrapper.vRenderer?.isActive == true }

        // The dataset is loaded once the renderer exists, as the updaters do.
        File(dir, "card.dat").writeText("stub")
        val xml = File(dir, "card.xml").apply { writeText("<QCARConfig><Tracking><ImageTarget name=\"card\" size=\"100 100\"/></Tracking></QCARConfig>") }
        // Reset here so that a Complete raised during init or openCamera cannot end the wait below
        // before the dataset is loaded.
        complete = false
        recognition.activateAll(listOf(xml.path))
        waitFor { complete }
    }

    @After
    fun closeCamera() {
        // System properties are process-wide, so clearing them keeps one test's camera input out
        // of the next.
        listOf("vuforia.stub.targets", "vuforia.stub.frame", "vuforia.stub.dark").forEach { System.clearProperty(it) }
        recognition.onDestroy()
        stopKoin()
        dir.deleteRecursively()
    }

    @Test
    fun aTargetInViewReachesTheListenerWithItsId() {
        // Two targets are in view, but only card was loaded, so the listener is expected to
        // receive card alone.
        System.setProperty("vuforia.stub.targets", "other,card")
        // Each pass draws one frame on the test thread, then checks the listener field.
        waitFor { wrapper.vRenderer!!.onDrawFrame(gl); found.isNotEmpty() }
        assertEquals(listOf("card"), found)
    }

    @Test
    fun aQrCodeInTheFrameIsDecodedToItsText() {
        val matrix = QRCodeWriter().encode("id=42&s=1", BarcodeFormat.QR_CODE, 120, 120)
        val pgm = File(dir, "qr.pgm")
        pgm.outputStream().use { out ->
            out.write("P5 ${matrix.width} ${matrix.height} 255\n".toByteArray())
            for (y in 0 until matrix.height) for (x in 0 until matrix.width) out.write(if (matrix[x, y]) 0 else 255)
        }
        System.setProperty("vuforia.stub.frame", pgm.path)
        waitFor { wrapper.vRenderer!!.onDrawFrame(gl); barcode != null }
        assertEquals("id=42&s=1", barcode)
    }

    @Test
    fun aDarkFrameRaisesTheHint() {
        System.setProperty("vuforia.stub.dark", "true")
        // There is no assertion; the test passes when the hint arrives and fails through the
        // timeout in waitFor.
        waitFor { wrapper.vRenderer!!.onDrawFrame(gl); dark == true }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // Runs the tasks posted to the main looper, so callbacks posted there reach the
            // listeners.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Past 30 s, check throws IllegalStateException("timed out").
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
