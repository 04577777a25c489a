/*
 * Captures 16-bit PCM audio from the microphone and hands fixed-size packets to a callback on a
 * worker thread. reconfigure builds the AudioRecord and the read loop, start begins recording and
 * then runs that loop on a new thread, and stop halts the recorder so the loop's state check fails
 * and the thread ends.
 */
package io.evsavan.videos.avprocessing

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

import androidx.camera.core.InitializationException

import java.nio.ByteBuffer

class AudioCapturing : IAudioCapturing {
    private val logTag = AudioCapturing::class.java.simpleName

    private var audioRecorder: AudioRecord? = null
    private var audioProcessing: Runnable? = null
    private var audioThread: Thread? = null

    @Throws(InitializationException::class)
    override fun reconfigure(
        sampleRate: Int,
        channelsCount: Int,
        onReady: (IAudioCapturing.AudioPacket) -> Unit
    ) {
        // Bytes per read, and also the buffer size given to AudioRecord: 2048 for mono and 4096
        // for stereo, which at 16 bits is 1024 sample frames either way.
        val bufferSize = channelsCount * 2048

        val recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            if (channelsCount == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
        // Throwing here happens before any field changes, so a failed reconfigure keeps the
        // previous recorder and loop.
        if (recorder.state != AudioRecord.STATE_INITIALIZED) {
            throw InitializationException("Couldn't configure audio recorder")
        }

        audioProcessing = Runnable {
            // One direct buffer is reused for every packet, so the callback must finish with the
            // data before it returns.
            val audioBuffer = ByteBuffer.allocateDirect(bufferSize)
            // The loop runs until stop() takes the recorder out of the recording state; callback
            // exceptions are only logged, so capture continues.
            while (recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                val size = recorder.read(audioBuffer, bufferSize)
                if (size > 0) {
                    try {
                        onReady.invoke(IAudioCapturing.AudioPacket(audioBuffer, bufferSize))
                    } catch (e: Exception) {
                        Log.e(logTag, "Exception in callback", e)
                    }
                }
            }
        }
        audioRecorder = recorder
    }

    override fun isConfigured(): Boolean {
        return audioRecorder != null && audioProcessing != null
    }

    override fun start() {
        audioRecorder?.let { audioRecorder ->
            audioRecorder.startRecording()
        }

        // Recording starts before the thread so the loop's check passes on entry; without
        // reconfigure, audioProcessing is null and the thread runs nothing.
        val thread = Thread(audioProcessing)
        thread.start()
        this.audioThread = thread
    }

    @Throws(InterruptedException::class)
    override fun stop() {
        audioRecorder?.let {
            if (it.state == AudioRecord.STATE_INITIALIZED) {
                it.stop()
            }
        }
        // Waits at most one second, then returns even if the thread is still running.
        audioThread?.join(1000)
    }

    override fun isStarted(): Boolean {
        return audioRecorder?.let {
            it.recordingState == AudioRecord.RECORDSTATE_RECORDING
        } ?: false
    }
}
