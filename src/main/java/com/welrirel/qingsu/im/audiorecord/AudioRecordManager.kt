package com.welrirel.qingsu.im.audiorecord

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.util.Log

import java.io.File
import java.io.IOException

/**
 * Records the microphone to one file at a time (AAC in an MPEG-4 container). getInstance returns
 * the single manager and points it at the given file, unless a recording is running, which keeps
 * its own file until stopRecord.
 */
class AudioRecordManager private constructor(private val context: Context) {

    private var audioFile: File? = null
    private var mediaRecorder: MediaRecorder? = null

    var isRecording = false
        private set

    companion object {
        private const val TAG = "AudioRecordManager"

        @Volatile
        private var instance: AudioRecordManager? = null

        fun getInstance(audioFile: File, context: Context): AudioRecordManager {
            val manager = instance ?: synchronized(this) {
                instance ?: AudioRecordManager(context.applicationContext).also { instance = it }
            }
            if (!manager.isRecording) {
                manager.audioFile = audioFile
            }
            return manager
        }
    }

    /**
     * Starts recording into the current file. Does nothing while a recording is running.
     * @throws IOException when the recorder cannot be prepared or started
     */
    @Throws(IOException::class)
    fun startRecord() {
        if (isRecording) return
        val file = audioFile ?: throw IOException("no record file")
        file.parentFile?.mkdirs()
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            recorder.release()
            throw if (e is IOException) e else IOException(e)
        }
        mediaRecorder = recorder
        isRecording = true
        Log.i(TAG, "startRecord: " + file.absolutePath)
    }

    /**
     * Stops and saves the running recording. Safe to call when nothing is recording. A recording
     * stopped before any audio arrived cannot be saved, and its file is deleted.
     */
    fun stopRecord() {
        val recorder = mediaRecorder ?: return
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            Log.i(TAG, "stopRecord: no audio recorded")
            audioFile?.delete()
        }
        recorder.release()
        mediaRecorder = null
        isRecording = false
    }
}
