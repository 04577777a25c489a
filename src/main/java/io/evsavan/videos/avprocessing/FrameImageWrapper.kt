/*
 * Adapts an android.media.Image to the CameraX ImageProxy interface, adding a caller-supplied
 * timestamp and a fixed zero rotation. Size, format and crop rect are read from or written to the
 * wrapped Image on each call, and close closes it, so the wrapper owns the Image once created.
 */
package io.evsavan.videos.avprocessing

import android.graphics.Rect
import android.media.Image

import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData

import java.nio.ByteBuffer

class FrameImageWrapper(
    private val frameImage: Image,
    val frameTimestamp: Long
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

    /**
     * Once closed, the Image's plane buffers, including those in the plane array, should not be
     * read.
     */
    override fun close() {
        frameImage.close()
    }

    override fun getCropRect(): Rect {
        return frameImage.cropRect
    }

    override fun setCropRect(rect: Rect?) {
        frameImage.cropRect = rect
    }

    override fun getFormat(): Int {
        return frameImage.format
    }

    override fun getWidth(): Int {
        return frameImage.width
    }

    override fun getHeight(): Int {
        return frameImage.height
    }

    var planeProxyArray: Array<ImageProxy.PlaneProxy> = arrayOf()

    override fun getPlanes(): Array<ImageProxy.PlaneProxy> {
        return planeProxyArray
    }

    init {
        // Plane wrappers are built once here from each Image plane's row stride, pixel stride and
        // buffer, so getPlanes returns the same array on every call instead of asking the Image
        // again.
        for (i in frameImage.planes.indices) {
            val rowStride: Int = frameImage.planes[i].rowStride
            val pixelStride: Int = frameImage.planes[i].pixelStride
            val buffer: ByteBuffer = frameImage.planes[i].buffer
            planeProxyArray = planeProxyArray.plus(
                PlaneWrapper(
                    rowStride,
                    pixelStride,
                    buffer
                )
            )
        }
    }

    override fun getImageInfo(): ImageInfo {
        return imageInformation
    }

    override fun getImage(): Image {
        return frameImage
    }
}
