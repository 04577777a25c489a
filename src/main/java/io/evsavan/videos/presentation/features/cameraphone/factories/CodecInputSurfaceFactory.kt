/*
 * Builds a CodecInputSurface from a camera surface, unpacking the source and destination Size
 * objects into separate width and height arguments and passing the sensor rotation and frame
 * fetcher along.
 */
package io.evsavan.videos.presentation.features.cameraphone.factories

import android.util.Size
import android.view.Surface

import io.evsavan.videos.presentation.features.cameraphone.detectors.motion.frame.fetcher.FrameFetcher
import io.evsavan.videos.presentation.features.cameraphone.egl.CodecInputSurface

object CodecInputSurfaceFactory {

    private const val NUMBER_OF_FRAMES_TO_SKIP = 2

    fun create(
        cameraSurface: Surface?,
        sourceResolution: Size,
        destinationResolution: Size,
        sensorRotation: Int,
        frameFetcher: FrameFetcher?,
    ): CodecInputSurface {

        // Cropping above 30 FPS is always disabled here, and the camera surface and frame fetcher
        // may be null and are passed through unchanged.
        return CodecInputSurface(
            cameraSurface,
            sourceResolution.width, sourceResolution.height,
            destinationResolution.width, destinationResolution.height,
            sensorRotation,
            cropAbove30FPS = false,
            frameFetcher = frameFetcher,
        )
    }
}
