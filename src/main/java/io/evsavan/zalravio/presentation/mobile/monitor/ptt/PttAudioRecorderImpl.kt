/*
 * Captures microphone audio with AudioRecord on a background thread, which streams samples into a
 * cache file and writes a WAV header at the start when recording ends. startRecording checks the
 * permission, ends any earlier session, then starts the recorder and the writer thread.
 * stopRecording stops the recorder and joins the thread, so the file is finished before it is
 * returned.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.ptt

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.RandomAccessFile
import javax.inject.Inject
import kotlin.concurrent.thread

/** 16 kHz mono 16-bit PCM from AudioRecord, written as a WAV file in the cache directory. */
class PttAudioRecorderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : PttAudioRecorder {

    private var audioRecord: AudioRecord? = null
    private var writer: Thread? = null
    private var file: File? = null

    @SuppressLint("MissingPermission")
    override fun startRecording(): RecordingStartResult {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) return RecordingStartResult.NoPermission
        // Ends any earlier session first, so its writer thread has finished before a new one
        // starts.
        release()
        return try {
            // If getMinBufferSize returns a negative error code, the AudioRecord constructor
            // throws and the catch below turns that into Error.
            val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING) * 2
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                record.release()
                return RecordingStartResult.Error("AudioRecord not initialized")
            }
            val out = File(context.cacheDir, "ptt_${System.currentTimeMillis()}.wav")
            audioRecord = record
            file = out
            record.startRecording()
            writer = thread(name = "ptt-recorder") {
                RandomAccessFile(out, "rw").use { raf ->
                    raf.setLength(0)
                    // Reserves 44 zero bytes for the header, because the header can only be filled
                    // in once the data length is known.
                    raf.write(ByteArray(WAV_HEADER_SIZE))
                    val buffer = ByteArray(bufferSize)
                    // Loops until stop() takes the recorder out of the recording state. A read
                    // that returns zero or a negative value writes nothing.
                    while (record.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                        val read = record.read(buffer, 0, buffer.size)
                        if (read > 0) raf.write(buffer, 0, read)
                    }
                    raf.seek(0)
                    // The data size is the file length minus the header. One second at 16 kHz,
                    // 16-bit mono is 32000 bytes.
                    raf.write(wavHeader((raf.length() - WAV_HEADER_SIZE).toInt()))
                }
            }
            RecordingStartResult.Success
        } catch (e: Exception) {
            release()
            RecordingStartResult.Error(e.message)
        }
    }

    override fun stopRecording(): RecordedAudio? {
        val record = audioRecord ?: return null
        val out = file
        return try {
            record.stop()
            writer?.join()
            // A file holding only the 44-byte header has no audio in it, so the method returns
            // null.
            out?.takeIf { it.length() > WAV_HEADER_SIZE }?.let { RecordedAudio(it) }
        } catch (e: Exception) {
            null
        } finally {
            record.release()
            audioRecord = null
            writer = null
        }
    }

    override fun release() {
        audioRecord?.let {
            runCatching { it.stop() }
            writer?.join()
            it.release()
        }
        audioRecord = null
        writer = null
    }

    private fun wavHeader(dataSize: Int): ByteArray {
        val byteRate = SAMPLE_RATE * 2
        // Encodes little-endian: for example, 32000.le(4) gives the bytes 00 7D 00 00.
        fun Int.le(bytes: Int) = ByteArray(bytes) { i -> (this shr (8 * i)).toByte() }
        // The RIFF size is the 36 header bytes after that field plus the data. The fmt fields are:
        // chunk size 16, PCM format 1, one channel, sample rate, byte rate, block align 2 and 16
        // bits per sample.
        return "RIFF".toByteArray() + (36 + dataSize).le(4) + "WAVEfmt ".toByteArray() +
            16.le(4) + 1.le(2) + 1.le(2) + SAMPLE_RATE.le(4) + byteRate.le(4) + 2.le(2) + 16.le(2) +
            "data".toByteArray() + dataSize.le(4)
    }

    private companion object {
        const val SAMPLE_RATE = 16000
        const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
        const val WAV_HEADER_SIZE = 44
    }
}
