/*
 * Joins a video-only file and an audio-only file into one MP4 with MediaExtractor and MediaMuxer,
 * copying encoded samples without re-encoding. muxing finds the first video track and the first
 * audio track and adds both to the muxer. It copies every video sample, then audio samples up to
 * the video's duration, and releases all resources in finally. The video file is opened through a
 * stream kept in videoStream so finally can close it. Exceptions are printed and not rethrown, so
 * muxing returns normally either way.
 */
package com.landalin.recorder.utils

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.nio.ByteBuffer

class Mixer(val videoPath: String, val audioPath: String, val outputPath: String) {
    fun muxing(){
        // 0 is MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4.
        val mediaMuxer = MediaMuxer(outputPath, 0)
        val video = MediaExtractor()
        val audio = MediaExtractor()
        // Guards stop in finally, because MediaMuxer.stop throws when start never ran.
        var muxerStarted = false
        try {
            video.setDataSource(openFile(videoPath))
            audio.setDataSource(audioPath)
            video.selectTrack(0)
            var videoFormat: MediaFormat = video.getTrackFormat(0)
            audio.selectTrack(0)
            var videoTrack = 0
            var audioTrack = 0
            var sampleSize = 0
            var lengh = 0L
            var audioFormat: MediaFormat = audio.getTrackFormat(0)
            var i = 0
            while (i < video.trackCount) {
                videoFormat = video.getTrackFormat(i)
                val mime: String? = videoFormat.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("video/") == true){
                    videoTrack = i
                    // The max input size sets the size of one buffer shared by video and audio
                    // reads, and the duration in microseconds becomes the audio cutoff.
                    sampleSize = videoFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                    lengh = videoFormat.getLong(MediaFormat.KEY_DURATION)
                    break
                }
                i++
            }
            if (videoTrack < 0) {
                return
            }

            i = 0
            while (i < audio.trackCount) {
                // the format added to the muxer is the last one checked here
                audioFormat = audio.getTrackFormat(i)
                val keyMime: String? = audioFormat.getString(MediaFormat.KEY_MIME)
                if (keyMime?.startsWith("audio/") == true) {
                    audioTrack = i
                    break
                }
                i++
            }
            if (audioTrack < 0) {
                return
            }
            val bufferInfo = MediaCodec.BufferInfo()
            // Both tracks must be added before start; the returned indices are the muxer's own and
            // are used in writeSampleData.
            val mVideoTrack: Int = mediaMuxer.addTrack(videoFormat)
            val mAudioTrack: Int = mediaMuxer.addTrack(audioFormat)
            mediaMuxer.start()
            muxerStarted = true
            val samplebuffer: ByteBuffer = ByteBuffer.allocate(sampleSize)
            video.unselectTrack(videoTrack)
            video.selectTrack(videoTrack)
            var presentationTimeUs: Long
            while (true) {
                // A negative result marks the end of the track and ends the copy; sample flags are
                // copied so key frames stay marked.
                var read: Int = video.readSampleData(samplebuffer, 0)
                if (read >= 0) {
                    presentationTimeUs = video.getSampleTime()
                    bufferInfo.size = read
                    bufferInfo.presentationTimeUs = presentationTimeUs

                    bufferInfo.offset = 0
                    bufferInfo.flags = video.getSampleFlags()
                    mediaMuxer.writeSampleData(mVideoTrack, samplebuffer, bufferInfo)
                    video.advance()
                } else{
                    break
                }
            }
            video.unselectTrack(videoTrack)
            // The audio loop reuses samplebuffer, which holds one sample at a time because each
            // sample is written before the next read.
            val audioinfo = MediaCodec.BufferInfo()
            audio.selectTrack(audioTrack)
            while (true) {
                val read2: Int = audio.readSampleData(samplebuffer, 0)
                if (read2 >= 0) {
                    // Example: with a video duration of 5,000,000 µs, an audio sample timed at
                    // 5,020,000 µs ends the loop and is not written.
                    val presentationTimeUs2: Long = audio.getSampleTime()
                    audioinfo.size = read2
                    audioinfo.presentationTimeUs = presentationTimeUs2 + 0L
                    // audio beyond the video duration is dropped
                    if (audioinfo.presentationTimeUs > lengh){
                        break
                    }
                    audioinfo.offset = 0
                    audioinfo.flags = audio.getSampleFlags()
                    mediaMuxer.writeSampleData(mAudioTrack, samplebuffer, audioinfo)
                    audio.advance()
                } else{
                    break
                }
            }
            audio.unselectTrack(audioTrack)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (muxerStarted) {
                mediaMuxer.stop()
            }
            mediaMuxer.release()
            video.release()
            audio.release()
            // The video stream is closed only after its extractor is released.
            videoStream?.close()
            videoStream = null
        }
    }

    /**
     * Set by openFile and cleared in the finally block of muxing, so it holds a stream only during
     * a call.
     */
    private var videoStream: FileInputStream? = null

    private fun openFile(path: String): FileDescriptor {
        val file = File(path)
        val inputStream = FileInputStream(file)
        videoStream = inputStream
        return inputStream.fd
    }
}
