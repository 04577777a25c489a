/*
 * Functional interface that receives camera frames as CameraX ImageProxy objects.
 */
package io.evsavan.videos.avprocessing

import androidx.camera.core.ImageProxy

fun interface IFrameProcessor {
    fun process(frame: ImageProxy)
}
