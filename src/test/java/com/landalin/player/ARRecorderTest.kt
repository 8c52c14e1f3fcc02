package com.landalin.player

import com.landalin.recorder.ARRecorder
import com.landalin.recorder.RecorderStatus
import java.io.File
import javax.microedition.khronos.egl.EGLConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric's MediaCodec and MediaMuxer take the encoder set-up, but EGL has no JVM stand-in
 * (its class needs the device library), so no frame reaches the encoder. What shows: the output
 * file, and the stop finishing on the next frame with the callback.
 */
@RunWith(RobolectricTestRunner::class)
class ARRecorderTest {
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun createsTheOutputFileAndReportsTheStop() {
        val errors = mutableListOf<String>()
        var stopped = 0
        val recorder = ARRecorder { errors += it }
        recorder.init(641, 480, object : EGLConfig() {})
        val output = File(folder.root, "out.mp4")
        recorder.start(File(folder.root, "temp").path, output.path, false)
        assertEquals(RecorderStatus.IN_START, recorder.status)
        assertThrows(UnsatisfiedLinkError::class.java) { recorder.onFrameStart() }
        assertTrue(output.isFile)

        recorder.stop { stopped++ }
        recorder.onFrameStart()
        recorder.onFrameStart()
        assertEquals(listOf<String>(), errors)
        assertEquals(1, stopped)
        assertEquals(RecorderStatus.STOP, recorder.status)
    }
}
