/*
 * Holds two independent debug helpers with no shared state. One copies a three-plane YUV Image
 * into an NV21 byte array and writes it as a quality-100 JPEG. The other lists the color formats
 * of every encoder that reports AVC capabilities.
 */
package io.evsavan.videos.avprocessing

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaCodecList
import android.media.MediaFormat
import java.io.FileOutputStream
import java.io.IOException

class NagibDebugUtils {
    /**
     * Util function to save image as *.jpg file.
     */
    fun saveNV21ToJPEG(image: Image, fileName: String) {
        // NV21 needs a full-size Y plane plus one interleaved VU pair per 2x2 block. For 640x480
        // that is 307200 + 153600 = 460800 bytes.
        val nv21Buffer = ByteArray(image.width * image.height * 3 / 2)

        // Add whole Y plane to YUV buffer
        var posY = 0
        // Y is read at absolute index posY, which assumes the rows are packed with no stride
        // padding. The guard keeps the do-while from writing index 0 of a zero-length array when
        // the image is empty.
        if (image.height * image.width > 0) {
            do {
                nv21Buffer[posY] = image.planes[0].buffer.get(posY)
                posY++
            } while (posY < image.height * image.width)
        }

        // Interleave V and U plane
        var posU = 0
        // NV21 stores V before U, so plane 2 is written first, then plane 1. pixelStride lets a
        // chroma plane be read by sample index whether its samples are adjacent or spaced apart.
        // posY continues from the end of Y, so for 640x480 the 76800 pairs fill indices 307200 to
        // 460799.
        if (image.height * image.width / 4 > 0) {
            do {
                nv21Buffer[posY] = image.planes[2].buffer.get(image.planes[2].pixelStride * posU)
                nv21Buffer[posY + 1] = image.planes[1].buffer.get(posU * image.planes[1].pixelStride)
                posY += 2
                posU += 1
            } while (posU < image.height * image.width / 4)
        }

        val yuvImage = YuvImage(nv21Buffer, ImageFormat.NV21, image.width, image.height, null)

        // An IOException is only printed, so the caller gets no sign that the file was not
        // written.
        try {
            FileOutputStream(fileName).use { stream ->
                yuvImage.compressToJpeg(Rect(0, 0, image.width, image.height), 100, stream)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Util function to get AVC encoder info.
     */
    fun getAvcEncoderPixelFormatsTxt(): String {
        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        val mediaCodecInfoList = mediaCodecList.codecInfos

        var encoderFormats = ""
        // Non-encoders are skipped. An encoder without AVC support makes getCapabilitiesForType
        // throw, and the catch skips it. If no encoder qualifies, the result is an empty string.
        for (mediaCodecInfo in mediaCodecInfoList) {
            if (!mediaCodecInfo.isEncoder) {
                continue
            }

            try {
                val codecCapabilities = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)
                val codecName = mediaCodecInfo.getName()
                val colorFormats = codecCapabilities.colorFormats
                val formatsList = colorFormats.joinToString(separator = ", ") { it.toString() }
                encoderFormats += "Encoder $codecName color formats: [$formatsList] \n"
            } catch (e: Exception) {
                continue
            }
        }
        return encoderFormats
    }

}
