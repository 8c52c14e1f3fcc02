/*
 * Records GL-rendered frames to a video file, optionally capturing microphone audio and merging it
 * into the final output. start and stop only change state: start picks the paths and sets
 * IN_START, and stop stores a callback and sets IN_STOP. The next onFrameStart then starts, draws
 * into or finishes the recording. onFrameStart and onFrameEnd must bracket each rendered frame.
 * Exceptions from init, start, stop and the frame hooks go through catch, which sets ERROR and
 * reports once through onError.
 */
package com.landalin.recorder

import com.landalin.common.intefaces.IRecorder
import com.landalin.recorder.utils.AudioRecorder
import com.landalin.recorder.utils.GLRecorder
import com.landalin.recorder.utils.Mixer
import java.io.File
import java.io.IOException
import javax.microedition.khronos.egl.EGLConfig

class ARRecorder(var onError: Function1<String, Unit>)  : IRecorder {
    var status: RecorderStatus = RecorderStatus.STOP
        set(value) {
            // Runs onStopped only on the IN_STOP to STOP step, once, and clears it, after the new
            // value is stored.
            if (field == RecorderStatus.IN_STOP && value == RecorderStatus.STOP) {
                field = value
                val callback = onStopped
                onStopped = null
                callback?.invoke()
            } else {
                field = value
            }

        }

    /**
     * Held until onFrameStart reaches STOP; the status setter clears it, so one stop call fires it
     * at most once.
     */
    var onStopped: (() -> Unit)? = null
    var recorder = GLRecorder()
    /**
     * rec and mixer are created only when start asks for audio, and are dropped after muxing, so
     * null means a video-only recording.
     */
    var rec: AudioRecorder? = null
    var mixer: Mixer? = null
    var filename: String = ""
    var tempFolderPath: String = ""

    var isNeedAudio = true

    /**
     * Pairs beginDraw with endDraw, so onFrameEnd ends a draw only when onFrameStart began one in
     * the same frame.
     */
    private var isDrawing = false


    override fun init(width: Int, height: Int, mEGLConfig: EGLConfig) {
        catch("init") {
            recorder.init(width, height, mEGLConfig)
        }
    }

    override fun onConfigurationChanged(width: Int, height: Int, mEGLConfig: EGLConfig) {

    }

    override fun start(tempPath: String, outputPath: String, isNeedAudio: Boolean) {
        catch("start") {
            this.isNeedAudio = isNeedAudio
            // Without audio, GL writes straight to outputPath. With audio, e.g. tempPath /t and
            // outputPath /o.mp4, video goes to /t/VIDEO_TEMP.mp4 and sound to /t/AUDIO_TEMP.mp3,
            // and Mixer later joins them into /o.mp4.
            var videoTempPath = outputPath

            val tempFolder = File(tempPath)

            if (tempFolder.exists().not()) {
                tempFolder.mkdir()
            }

            if (isNeedAudio) {
                videoTempPath = File(tempPath, "VIDEO_TEMP.mp4").path
                val audioTempPath = File(tempPath, "AUDIO_TEMP.mp3").path
                mixer = Mixer(
                    videoTempPath,
                    audioTempPath,
                    outputPath
                )
                rec = AudioRecorder(audioTempPath)
            }

            tempFolderPath = tempFolder.path
            filename = videoTempPath
            // Nothing is recorded yet; the next onFrameStart opens the file and starts both
            // recorders.
            status = RecorderStatus.IN_START
        }
    }

    override fun stop(onStopped: () -> Unit) {
        // This check sits outside catch, so stopping an idle recorder neither stores the callback
        // nor ever calls it.
        if (status == RecorderStatus.STOP) return

        catch("stop") {
            this.onStopped = onStopped
            status = RecorderStatus.IN_STOP
            filename = ""
        }
    }

    override fun onFrameStart() {
        catch("onFrameStart") {
            when (status) {
                RecorderStatus.RUNNING -> {
                    recorder.beginDraw()
                    isDrawing = true
                }
                RecorderStatus.IN_START -> {
                    val file = File(filename)
                    // A missing target file resets the temp folder before the file is created; an
                    // IOException is only printed, and recording still starts.
                    if (!file.exists()) {
                        try {
                            val folder = File(tempFolderPath)
                            folder.delete()
                            folder.mkdir()
                            file.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    recorder.setRecordOutputFile(filename)
                    recorder.startRecording()

                    rec?.start()

                    recorder.beginDraw()
                    isDrawing = true
                    status = RecorderStatus.RUNNING
                }
                RecorderStatus.IN_STOP -> {
                    // Both files are finished before muxing because Mixer reads them. Muxing runs
                    // inside this frame, and setting STOP afterwards fires onStopped.
                    recorder.stopRecording()
                    rec?.stop()
                    mixer?.muxing()
                    rec = null
                    mixer = null
                    status = RecorderStatus.STOP
                }
                else -> {
                }
            }
        }
    }

    override fun onFrameEnd() {
        catch("onFrameEnd")
        {
            if (isDrawing) {
                isDrawing = false
                recorder.endDraw()
            }
        }
    }


    private fun catch(tag: String, methode: () -> Unit) {
        try {
            methode()
        } catch (e: Exception) {
            // Once in ERROR, later exceptions are dropped without printing, so onError reports
            // only the first failure, tagged with the call name and its top stack frame.
            if (status == RecorderStatus.ERROR) return
            e.printStackTrace()
            status = RecorderStatus.ERROR
            onError("$tag: ${e.stackTrace.firstOrNull()?.toString()}")
        }
    }

}
