/*
 * Adapts a row stride, a pixel stride and a buffer to CameraX's ImageProxy.PlaneProxy, with each
 * getter returning its stored value unchanged.
 */
package io.evsavan.videos.avprocessing

import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer

data class PlaneWrapper(val planeRowStride: Int,
                        val planePixelStride: Int,
                        val planeBuffer: ByteBuffer) : ImageProxy.PlaneProxy {
    override fun getRowStride(): Int = planeRowStride

    override fun getPixelStride(): Int = planePixelStride

    override fun getBuffer(): ByteBuffer = planeBuffer
}
