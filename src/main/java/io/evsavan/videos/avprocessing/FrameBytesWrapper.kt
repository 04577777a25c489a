/*
 * Presents a raw YUV frame held in one ByteBuffer as a CameraX ImageProxy. The init block slices
 * the buffer into plane views by imageFormat, and formats other than YV12 and NV21 leave the
 * planes empty. The crop rect always covers the whole frame, rotation is zero, and close does
 * nothing, so the caller keeps the buffer.
 */
package io.evsavan.videos.avprocessing

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image

import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData

import java.nio.ByteBuffer

class FrameBytesWrapper(
    yuvBuffer: ByteBuffer,
    val frameWidth: Int,
    val frameHeight: Int,
    val frameTimestamp: Long,
    val imageFormat: Int
) : ImageProxy {

    private val imageInformation: ImageInfo = object : ImageInfo {
        override fun getRotationDegrees(): Int {
            return 0
        }

        override fun getTagBundle(): TagBundle {
            return TagBundle.emptyBundle()
        }

        override fun getTimestamp(): Long {
            return frameTimestamp
        }

        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }

    override fun close() {
    }

    override fun setCropRect(rect: Rect?) {
    }

    override fun getCropRect(): Rect {
        return Rect(0, 0, frameWidth, frameHeight)
    }

    override fun getFormat(): Int {
        return imageFormat
    }

    override fun getWidth(): Int {
        return frameWidth
    }

    override fun getHeight(): Int {
        return frameHeight
    }

    var planeProxyArray: Array<ImageProxy.PlaneProxy> = arrayOf()

    override fun getPlanes(): Array<ImageProxy.PlaneProxy> {
        return planeProxyArray
    }

    init {
        when (imageFormat) {
            ImageFormat.YV12 -> {
                // YV12 rows are padded to a multiple of 16: for frameWidth 100, 100 % 16 is 4, so
                // padding is 1 and the luma stride is (6 + 1) * 16 = 112, giving ySize 112 *
                // frameHeight.
                val stridePadding = if (frameWidth % 16 > 0) 1 else 0
                val ySize: Int = (frameWidth / 16 + stridePadding) * 16 * frameHeight
                // Chroma stride is half the luma stride rounded up to 16: 112 / 2 = 56 leaves 8,
                // so uvStridePadding is 1 and the stride is (112 / 32 + 1) * 16 = 64; each chroma
                // plane holds 64 * frameHeight / 2 bytes.
                val uvStridePadding = if ((frameWidth / 16 + stridePadding) * 16 / 2 % 16 > 0) 1 else 0
                val uvSize: Int =
                    ((frameWidth / 16 + stridePadding) * 16 / 32 + uvStridePadding) * 16 * frameHeight / 2
                // Each plane gets its own read-only view of the shared bytes, so their positions
                // and limits stay independent; clear lifts any old limit before the position
                // moves, and mark lets reset() return to the plane start.
                val yPlaneBuffer = yuvBuffer.asReadOnlyBuffer()
                yPlaneBuffer.clear().position(0).mark().limit(ySize)
                val cbPlaneBuffer = yuvBuffer.asReadOnlyBuffer()
                cbPlaneBuffer.clear().position(ySize).mark().limit(ySize + uvSize)
                val crPlaneBuffer = yuvBuffer.asReadOnlyBuffer()
                crPlaneBuffer.clear().position(ySize + uvSize).mark().limit(ySize + uvSize * 2)
                planeProxyArray = planeProxyArray.plus(
                    PlaneWrapper(
                        (frameWidth / 16 + stridePadding) * 16,
                        1,
                        yPlaneBuffer
                    )
                )
                // The region after ySize + uvSize is listed second and the region starting at
                // ySize third.
                planeProxyArray = planeProxyArray.plus(
                    PlaneWrapper(
                        ((frameWidth / 16 + stridePadding) * 16 / 32 + uvStridePadding) * 16,
                        1,
                        crPlaneBuffer
                    )
                )
                planeProxyArray = planeProxyArray.plus(
                    PlaneWrapper(
                        ((frameWidth / 16 + stridePadding) * 16 / 32 + uvStridePadding) * 16,
                        1,
                        cbPlaneBuffer
                    )
                )
            }
            ImageFormat.NV21 -> {
                // NV21 holds a full luma plane and then one interleaved chroma block of half its
                // size: 307200 and 153600 bytes for 640x480.
                val ySize: Int = frameWidth * frameHeight
                val uvSize: Int = frameHeight * frameWidth / 2
                val yPlaneBuffer = yuvBuffer.asReadOnlyBuffer()
                yPlaneBuffer.clear().position(0).mark().limit(ySize)
                // Both chroma views cover the same interleaved bytes, one starting at ySize and
                // the other one byte later, each with pixel stride 2 and uvSize - 1 bytes long.
                val crPlaneBuffer = yuvBuffer.asReadOnlyBuffer()
                crPlaneBuffer.clear().position(ySize).mark().limit(ySize + uvSize - 1)
                val cbPlaneBuffer = yuvBuffer.asReadOnlyBuffer()
                cbPlaneBuffer.clear().position(ySize + 1).mark().limit(ySize + uvSize)
                planeProxyArray = planeProxyArray.plus(
                    PlaneWrapper(
                        frameWidth,
                        1,
                        yPlaneBuffer
                    )
                )
                planeProxyArray = planeProxyArray.plus(
                    PlaneWrapper(
                        frameWidth,
                        2,
                        cbPlaneBuffer
                    )
                )
                planeProxyArray = planeProxyArray.plus(
                    PlaneWrapper(
                        frameWidth,
                        2,
                        crPlaneBuffer
                    )
                )
            }
        }
    }

    override fun getImageInfo(): ImageInfo {
        return imageInformation
    }

    override fun getImage(): Image? {
        return null
    }
}
