/*
 * Fetches the whole file into memory on the IO dispatcher and parses it with the companion's
 * parser. It then plays the sound through a static AudioTrack sized to the sample data and
 * suspends for the computed clip length before releasing the track. Each early exit maps to one
 * AudioPlayResult value.
 */
package io.evsavan.cameraphone.domain.internalControllers

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Downloads a WAV file of 16-bit little-endian PCM and plays it once on the speaker.
 */
class AudioPlayController @Inject constructor() {

    /**
     * [onStarted] runs once the file is downloaded and read, right before playback starts.
     */
    suspend fun playWavPcm16le(url: String, onStarted: suspend () -> Unit): AudioPlayResult {
        // Any exception while opening or reading becomes DownloadFailed. A file that downloads but
        // fails parsing becomes UnsupportedFormat instead.
        val bytes = withContext(Dispatchers.IO) {
            runCatching { URL(url).openStream().use { it.readBytes() } }.getOrNull()
        } ?: return AudioPlayResult.DownloadFailed
        val wav = parseWavPcm16le(bytes) ?: return AudioPlayResult.UnsupportedFormat

        // The parser allows only 1 or 2 channels, so any clip that is not stereo is mono.
        val channelMask = if (wav.channels == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO
        // MODE_STATIC with a buffer of exactly the data size means the whole clip must be written
        // before play().
        val track = AudioTrack.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            .setAudioFormat(
                AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(wav.sampleRate).setChannelMask(channelMask).build()
            )
            .setTransferMode(AudioTrack.MODE_STATIC)
            .setBufferSizeInBytes(wav.data.size)
            .build()
        try {
            track.write(wav.data, 0, wav.data.size)
            // onStarted runs after the write and before play, on the caller's coroutine context.
            onStarted()
            track.play()
            // Length comes from the byte count. For example, 176400 bytes at 44100 Hz mono 16-bit
            // gives 176400*1000/88200 = 2000 ms.
            val durationMs = wav.data.size * 1000L / (wav.sampleRate * wav.channels * 2)
            // delay is cancellable, so cancelling the coroutine reaches finally and releases the
            // track mid-clip.
            delay(durationMs)
        } finally {
            track.release()
        }
        return AudioPlayResult.Finished
    }

    class WavData(val sampleRate: Int, val channels: Int, val data: ByteArray)

    companion object {
        /**
         * Reads a RIFF/WAVE file; null unless it holds 16-bit PCM with one or two channels and a
         * data chunk.
         */
        fun parseWavPcm16le(bytes: ByteArray): WavData? {
            // Anything shorter than the 12-byte RIFF header cannot hold both tags.
            if (bytes.size < 12) return null
            val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            // The RIFF size field at bytes 4..7 is not read; chunks are walked against the array
            // length instead.
            if (String(bytes, 0, 4, Charsets.US_ASCII) != "RIFF" ||
                String(bytes, 8, 4, Charsets.US_ASCII) != "WAVE"
            ) return null
            var sampleRate = 0
            var channels = 0
            var position = 12
            // Each chunk has an 8-byte header: a 4-byte id, then a little-endian size.
            while (position + 8 <= bytes.size) {
                val id = String(bytes, position, 4, Charsets.US_ASCII)
                val size = buffer.getInt(position + 4)
                val body = position + 8
                // Rejects negative sizes and chunks running past the end, such as those in a
                // truncated download.
                if (size < 0 || body + size > bytes.size) return null
                when (id) {
                    "fmt " -> {
                        if (size < 16) return null
                        val format = buffer.getShort(body).toInt()
                        channels = buffer.getShort(body + 2).toInt()
                        sampleRate = buffer.getInt(body + 4)
                        val bits = buffer.getShort(body + 14).toInt()
                        // Only format tag 1 (PCM) with 16 bits per sample passes.
                        if (format != 1 || bits != 16 || channels !in 1..2 || sampleRate <= 0) return null
                    }
                    "data" -> {
                        // A data chunk that comes before any fmt chunk gives null.
                        if (sampleRate == 0) return null
                        return WavData(sampleRate, channels, bytes.copyOfRange(body, body + size))
                    }
                }
                // An odd-sized chunk carries one pad byte, so a size of 7 moves on to body+8.
                position = body + size + (size and 1)
            }
            // The end was reached without a data chunk; chunks with other ids were skipped.
            return null
        }
    }
}
