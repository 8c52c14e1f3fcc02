/*
 * Records microphone audio as AAC to a file with MediaRecorder, prepared in the constructor. Each
 * instance serves one start and one stop, since stop also releases it.
 */
package com.landalin.recorder.utils

import android.media.MediaRecorder

class AudioRecorder(val path: String) {
    private val mediaRecorder: MediaRecorder = MediaRecorder()

    init {
        mediaRecorder.also {
            it.setAudioSource(MediaRecorder.AudioSource.MIC)
            it.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
            it.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            it.setOutputFile(path)
            it.prepare()
        }
    }

    fun start() {
        mediaRecorder.start()
    }

    fun stop() {
        mediaRecorder.stop()
        mediaRecorder.release()
    }

}
