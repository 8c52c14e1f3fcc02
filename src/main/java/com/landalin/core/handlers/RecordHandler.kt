/*
 * Records what the GLSurfaceView renders into an MP4 file through an ARRecorder. The init block
 * registers with Recognition to pass frame start and end to the recorder, and on each nonzero size
 * change it rebuilds the recorder on the GL thread. startRecording makes the output file and
 * queues the recorder start. stopRecord queues the stop and hands the path on. Until a size change
 * arrives, recorder stays null and start or stop do nothing.
 */
package com.landalin.core.handlers

import android.opengl.GLSurfaceView

import com.landalin.common.intefaces.RecorderEventsListener
import com.landalin.recognition.Recognition
import com.landalin.recorder.ARRecorder

import java.io.File

import javax.microedition.khronos.egl.EGLConfig

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class RecordHandler(
    private val appName: String,
    val glSurfaceView: GLSurfaceView,
    val onError: (String) -> Unit,
    val onRecordStart: () -> Unit,
    val onRecordStop: () -> Unit,
) : KoinComponent {

    val recognition: Recognition by inject()
    private var recorder: ARRecorder? = null

    private var recordPath: String? = null
    var isRecordStart = false

    private fun errorRecord(s: String) {
        onError(s)
    }

    fun stopRecord(withWindow: Boolean = true, onRecordStop: (String) -> Unit) {
        try {
            // The stop work runs later on the GL thread. It signals the constructor's onRecordStop
            // first, checks that the file exists, and passes the path to the parameter callback
            // only when withWindow is true.
            glSurfaceView.queueEvent {
                recorder?.stop {
                    this.onRecordStop.invoke()
                    if (!File(recordPath ?: "").exists())
                        throw Exception("file not found by path $recordPath")
                    if (withWindow)
                        onRecordStop(recordPath ?: throw Exception("record path is null"))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            errorRecord("onStopRecord ${e.message}")
        }
        // This is cleared at once, before the queued stop has run.
        isRecordStart = false
    }

    fun startRecording(isNeedRecordAudio: Boolean) {
        isRecordStart = true
        try {
            // Example: appName "My App.v2" gives "My_App_v2_" followed by the current
            // milliseconds.
            val name = appName.replace(".", "_").replace(" ", "_") + "_" + System.currentTimeMillis()
            val folder: File = get { parametersOf("/temp") }
            if (!folder.exists())
                folder.mkdirs()

            val file = File(folder, "$name.mp4")
            if (!file.exists())
                file.createNewFile()

            recordPath = file.path

            glSurfaceView.queueEvent {
                onRecordStart()
                recorder?.start(folder.path, recordPath ?: "", isNeedRecordAudio)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            errorRecord("startRecording withAudio($isNeedRecordAudio)${e.message}")
        }
    }

    init {
        recognition.recordEventListener = (
            object : RecorderEventsListener {

                override fun onFrameStart() {
                    recorder?.onFrameStart()
                }

                override fun onFrameEnd() {
                    recorder?.onFrameEnd()
                }

                override fun onConfigurationChanged(width: Int, height: Int, mEGLConfig: EGLConfig?) {
                    // Zero sizes are ignored. The old recorder is stopped and replaced on the GL
                    // thread, and a null EGLConfig throws here.
                    if (width != 0 && height != 0) {
                        glSurfaceView.queueEvent {
                            recorder?.stop {}
                            recorder = null
                            recorder = ARRecorder(
                                onError = ::errorRecord,
                            )
                            recorder?.init(width, height, mEGLConfig!!)
                        }

                    }
                }
            }
        )
    }
}
