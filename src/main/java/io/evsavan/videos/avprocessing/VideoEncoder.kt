/*
 * Wraps an Android MediaCodec as an asynchronous H.264 encoder whose input comes from a Surface
 * and whose output goes to a Listener. reconfigure tears down any previous codec, picks a hardware
 * encoder (falling back to software) that can meet or come closest to the requested size, frame
 * rate and bitrate, and returns the input surface to draw frames into. The codec callback then
 * saves the SPS/PPS from the output format, prefixes them to every key frame, and asks for a new
 * key frame whenever more than two seconds pass without one. Codec errors release the codec and
 * are passed to the listener.
 */
package io.evsavan.videos.avprocessing

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.util.Range
import android.view.Surface
import io.evsavan.videos.avprocessing.Nagib.VideoEncoderConfiguration
import io.evsavan.videos.avprocessing.Nagib.VideoRotation
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.min

class VideoEncoder(
    private val listener: Listener
) {

    private val logTag = "VideoEncoder"
    /**
     * Null before the first reconfigure and after a codec error; every callback and key frame
     * request goes through this reference.
     */
    private var codec: MediaCodec? = null
    /**
     * SPS followed by PPS, filled in by onOutputFormatChanged; key frames cannot be sent until it
     * is set.
     */
    private var videoCSDByteBuffer: ByteBuffer? = null
    /**
     * Zero means no frame has been timed yet, so the first non-key frame starts the two-second
     * count rather than forcing a key frame.
     */
    private var lastKeyFrameTimeUs: Long = 0

    private val codecCallback = object : MediaCodec.Callback() {
        // Input comes from the surface, so the codec never hands out input buffers to fill.
        override fun onInputBufferAvailable(mediaCodec: MediaCodec, index: Int) {}

        override fun onOutputBufferAvailable(
            mediaCodec: MediaCodec, index: Int, info: MediaCodec.BufferInfo
        ) {
            try {
                val encodedData = mediaCodec.getOutputBuffer(index) ?: return
                val isSync = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0
                if (isSync) {
                    // Key frames are prefixed with the codec specific data (SPS/PPS)
                    videoCSDByteBuffer!!.position(0)
                    val length = videoCSDByteBuffer!!.remaining() + encodedData.remaining()
                    val byteBuffer = ByteBuffer.allocateDirect(length)
                    byteBuffer.order(ByteOrder.nativeOrder())
                    // put copies from the CSD position to its limit and leaves it at the limit,
                    // which is why the position is set to zero before each key frame; otherwise
                    // later key frames would carry no SPS/PPS.
                    byteBuffer.put(videoCSDByteBuffer)
                    byteBuffer.put(encodedData)
                    lastKeyFrameTimeUs = info.presentationTimeUs
                    listener.onFrameEncoded(byteBuffer, length, isSync)
                } else {
                    if (lastKeyFrameTimeUs == 0L) {
                        lastKeyFrameTimeUs = info.presentationTimeUs
                    }
                    // Example: last key frame at 1,000,000 us and this frame at 3,100,000 us gives
                    // 2,100,000, above the 2,000,000 limit, so a sync frame is requested. The
                    // request only affects later output, and this frame is still sent as a non-key
                    // frame.
                    val diff = info.presentationTimeUs - lastKeyFrameTimeUs
                    if (diff > KEY_FRAME_INTERVAL_US) {
                        lastKeyFrameTimeUs = info.presentationTimeUs
                        forceKeyFrame()
                    }
                    // Unlike key frames, this passes the codec's own buffer, which is released
                    // right after the listener returns, so the listener must copy the data before
                    // returning.
                    listener.onFrameEncoded(encodedData, encodedData.remaining(), isSync)
                }
                // Every output buffer must go back to the codec or it runs out of buffers. If an
                // exception is thrown above, the buffer is released in the catch block instead.
                mediaCodec.releaseOutputBuffer(index, false)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    mediaCodec.releaseOutputBuffer(index, false)
                } catch (_: Exception) {
                }
            }
        }

        override fun onError(mediaCodec: MediaCodec, e: MediaCodec.CodecException) {
            // Releasing here and clearing the field makes any later forceKeyFrame call a no-op
            // until reconfigure builds a new codec.
            codec?.release()
            codec = null
            listener.onCodecError(e)
        }

        override fun onOutputFormatChanged(mediaCodec: MediaCodec, format: MediaFormat) {
            try {
                // For AVC, csd-0 holds the SPS and csd-1 the PPS; if either is absent the
                // previously stored data is kept.
                val sps = format.getByteBuffer("csd-0") ?: return
                val pps = format.getByteBuffer("csd-1") ?: return
                videoCSDByteBuffer =
                    ByteBuffer.allocateDirect(sps.remaining() + pps.remaining()).also { byteBuffer ->
                        byteBuffer.order(ByteOrder.nativeOrder())
                        byteBuffer.put(sps)
                        byteBuffer.put(pps)
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun forceKeyFrame() {
        val bundle = Bundle()
        // The value of the bundle entry is not used; its presence asks the encoder for a sync
        // frame soon.
        bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0)
        try {
            Log.d(logTag, "request key frame")
            // setParameters throws IllegalStateException on a codec that is not running, which is
            // logged instead of thrown.
            codec?.setParameters(bundle)
        } catch (e: IllegalStateException) {
            Log.e(logTag, "request key frame error", e)
        }
    }

    /**
     * Lists the capabilities of every encoder that supports the AVC type and accepts a Surface as
     * input.
     */
    fun getCodecCapabilities(): List<MediaCodecInfo.CodecCapabilities> {
        val mediaCodecInfos =
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { it.isEncoder }

        val list = mutableListOf<MediaCodecInfo.CodecCapabilities>()
        mediaCodecInfos.forEach { codecInfo ->
            try {
                // getCapabilitiesForType throws for types the codec does not support, so those
                // encoders are dropped by the empty catch.
                val capabilities = codecInfo.getCapabilitiesForType(VIDEO_CODEC)
                val colorFormats = capabilities.colorFormats
                if (colorFormats.contains(CodecCapabilities.COLOR_FormatSurface)) {
                    list.add(capabilities)
                    Log.d(logTag, "codec name ${codecInfo.name}")
                }
            } catch (_: Exception) {
            }
        }
        return list
    }

    fun reconfigure(configuration: VideoEncoderConfiguration): Surface {
        Log.d(logTag, "start reconfigure $configuration")
        codec?.stop()
        codec?.release()
        codec = null

        // For 90 and 270 degree rotation, width and height are swapped before choosing an encoder,
        // so a 1280x720 request becomes 720x1280.
        val fixedConfiguration = when (configuration.rotation) {
            VideoRotation.Rotation0,
            VideoRotation.Rotation180 -> configuration.copy(
                width = configuration.width,
                height = configuration.height
            )

            else -> configuration.copy(
                width = configuration.height,
                height = configuration.width
            )
        }

        // A hardware encoder is tried first, and software encoders are searched only if no
        // hardware one yields a usable configuration.
        codec =
            createEncoderForVideoConfiguration(fixedConfiguration, true)
                ?: createEncoderForVideoConfiguration(fixedConfiguration, false)
        if (codec == null) {
            Log.w(logTag, "could not create encoder for video configuration")
        }
        codec!!.setCallback(codecCallback)
        // The input surface can only be created after configure and before start, which
        // createEncoderForVideoConfiguration and the next line keep.
        val surface = codec!!.createInputSurface()
        codec!!.start()
        Log.d(logTag, "has been reconfigured")
        return surface
    }

    /**
     * Scans all encoders of the wanted kind (hardware or software), keeps the codec whose
     * supported configuration ranks highest by isBetterConfiguration, and returns it configured
     * but not started, or null if none fits.
     */
    private fun createEncoderForVideoConfiguration(
        videoEncoderConfiguration: VideoEncoderConfiguration,
        onlyHardwareSupports: Boolean
    ): MediaCodec? {
        var supportedConfig: VideoEncoderConfiguration? = null
        var selectedCodecName = ""
        Log.d(logTag, "income config $videoEncoderConfiguration")
        val mediaCodecInfos =
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { it.isEncoder }
        mediaCodecInfos.forEach { codecInfo ->
            val supportedTypes = codecInfo.supportedTypes
            if (!supportedTypes.contains(VIDEO_CODEC)) return@forEach
            val isSoftwareCodec = isSoftwareCodec(codecInfo.name)
            // When hardware is wanted, software codecs are skipped, and the reverse when software
            // is wanted.
            if (onlyHardwareSupports == isSoftwareCodec) {
                Log.d(logTag, "skip codec ${codecInfo.name}")
                return@forEach
            }
                try {
                    Log.d(logTag, "try codec ${codecInfo.name}")
                    val capabilities = codecInfo.getCapabilitiesForType(VIDEO_CODEC)
                    val colorFormats = capabilities.colorFormats
                    if (colorFormats.contains(CodecCapabilities.COLOR_FormatSurface)) {
                        val videoCapabilities = capabilities.videoCapabilities
                        val newSupportedConfig = getSupportedConfiguration(
                            configuration = videoEncoderConfiguration,
                            videoCapabilities = videoCapabilities
                        )
                        Log.d(logTag, "new config $newSupportedConfig")
                        if (newSupportedConfig != null) {
                            if (supportedConfig == null || isBetterConfiguration(
                                    newSupportedConfig,
                                    supportedConfig
                                )
                            ) {
                                supportedConfig = newSupportedConfig
                                selectedCodecName = codecInfo.name
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Skip not working codecs
                    Log.w(logTag, "codec info error ${codecInfo.name}: ", e)
                }
        }

        if (selectedCodecName.isEmpty() || supportedConfig == null) {
            Log.d(logTag, "supported config not found")
            return null
        } else {
            Log.d(logTag, "Selected codec name $selectedCodecName")
            val videoFormat =
                MediaFormat.createVideoFormat(VIDEO_CODEC, supportedConfig.width, supportedConfig.height)
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, supportedConfig.bitrate)
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, supportedConfig.framerate)
            // Asks for one key frame per second, in addition to the two-second forced key frames
            // in the output callback.
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)

            videoFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                CodecCapabilities.COLOR_FormatSurface
            )
            val mediaCodec = MediaCodec.createByCodecName(selectedCodecName)
            // Passing no output surface and no crypto object, with the encode flag, sets up an
            // encoder whose input surface is created later.
            mediaCodec.configure(
                videoFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )
            return mediaCodec
        }
    }

    /**
     * Case-insensitive. A name such as c2.android.avc.encoder counts as software, as does any name
     * not starting with OMX. or c2.; a name like c2.vendor.avc.encoder counts as hardware.
     */
    private fun isSoftwareCodec(codecName: String) = codecName.startsWith("OMX.google.", true) ||
            codecName.startsWith("c2.android.", true) ||
            !(codecName.startsWith("OMX.", true) || codecName.startsWith("c2.", true))

    private fun isBetterConfiguration(
        newConfig: VideoEncoderConfiguration,
        oldConfig: VideoEncoderConfiguration
    ): Boolean {
        // True as soon as any one field is larger, so 1280x720 at 60 fps counts as better than
        // 1920x1080 at 30 fps.
        return newConfig.width > oldConfig.width
                || newConfig.height > oldConfig.height
                || newConfig.framerate > oldConfig.framerate
                || newConfig.bitrate > oldConfig.bitrate
    }

    private fun correctBitrateIfNeeded(
        configuration: VideoEncoderConfiguration,
        bitrateRange: Range<Int>
    ): VideoEncoderConfiguration {
        // Any bitrate outside the range, above or below it, is replaced by the upper bound: with a
        // range of 64,000 to 20,000,000, both 30,000,000 and 10,000 become 20,000,000.
        return if (bitrateRange.contains(configuration.bitrate)) {
            configuration
        } else {
            configuration.copy(bitrate = bitrateRange.upper)
        }
    }

    /**
     * Returns the request unchanged (apart from bitrate) if the codec accepts it; otherwise
     * searches for a smaller size with a close aspect ratio, lowers the frame rate if needed, and
     * returns null if the result is still not accepted.
     */
    private fun getSupportedConfiguration(
        configuration: VideoEncoderConfiguration,
        videoCapabilities: MediaCodecInfo.VideoCapabilities
    ): VideoEncoderConfiguration? {
        var width = configuration.width
        var height = configuration.height
        var framerate = configuration.framerate
        if (videoCapabilities.areSizeAndRateSupported(width, height, framerate.toDouble())) {
            return correctBitrateIfNeeded(configuration, videoCapabilities.bitrateRange)
        } else {
            val originalRatio = width / height.toDouble()
            Log.d(logTag, "Income size width = $width, height = $height ratio = $originalRatio")
            var resultWidth = width
            var resultHeight = height
            var resultRatio = 0.0
            val wAlignment = videoCapabilities.widthAlignment
            val hAlignment = videoCapabilities.heightAlignment
            // Rounds each dimension down to the codec's alignment, so a width of 1283 with
            // alignment 16 becomes 1280.
            if (wAlignment > 0) {
                width -= width % wAlignment
            }
            if (hAlignment > 0) {
                height -= height % hAlignment
            }
            if (videoCapabilities.supportedWidths.contains(width).not()) {
                width = videoCapabilities.supportedWidths.upper
            }
            if (videoCapabilities.supportedHeights.contains(height).not()) {
                height = videoCapabilities.supportedHeights.upper
            }
            Log.d(logTag, "Before size width = $width, height = $height")
            // Shrink the width step by step while the aspect ratio gets closer to the original one
            while (width > 0) {
                var newHeight = videoCapabilities.getSupportedHeightsFor(width).upper
                // The height never grows beyond the aligned or clamped requested height, even if
                // the codec allows more for this width.
                newHeight = min(newHeight, height)
                val newRatio = width.toDouble() / newHeight
                Log.d(logTag, "Adjust size width = $width, height = $newHeight ratio = $newRatio")
                if (resultRatio > 0.0 && abs(newRatio - originalRatio) > abs(resultRatio - originalRatio)) {
                    break
                } else {
                    resultRatio = newRatio
                    resultHeight = newHeight
                    resultWidth = width
                }
                width -= wAlignment
            }
            // If the width has been walked down to one alignment step or less, no usable size is
            // reported.
            if (width <= wAlignment) {
                return null
            } else {
                Log.d(
                    logTag,
                    "Result size width = $resultWidth, height = $resultHeight ratio = $resultRatio"
                )
                val frameRateRange =
                    videoCapabilities.getSupportedFrameRatesFor(resultWidth, resultHeight)
                // An upper bound of zero is ignored; otherwise a frame rate above the codec's
                // limit for the chosen size is lowered to that limit, e.g. 60 becomes 30.
                if (frameRateRange.upper.toDouble() > 0.0 && frameRateRange.upper.toDouble() < framerate) {
                    framerate = frameRateRange.upper.toInt()
                }
                return if (videoCapabilities.areSizeAndRateSupported(
                        resultWidth,
                        resultHeight,
                        framerate.toDouble()
                    )
                ) {
                    val newConfig = configuration.copy(
                        width = resultWidth,
                        height = resultHeight,
                        framerate = framerate
                    )
                    correctBitrateIfNeeded(newConfig, videoCapabilities.bitrateRange)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Called from the codec's callback thread for every output buffer and for codec errors.
     */
    interface Listener {
        fun onFrameEncoded(buffer: ByteBuffer, bufferSize: Int, isKeyframe: Boolean)
        fun onCodecError(e: MediaCodec.CodecException)
    }

    companion object {
        /**
         * MIME type of H.264/AVC, used both to filter encoders and to build the output format.
         */
        private const val VIDEO_CODEC = "video/avc"
        /**
         * Two seconds in microseconds, compared against presentation timestamps.
         */
        private const val KEY_FRAME_INTERVAL_US = 2_000_000L
    }
}
