/*
 * Camera abstraction that sends frames to an IFrameProcessor, a SurfaceTexture, or both, and is
 * reconfigured by camera ID, preview size and frame rate. Torch and night mode each have a getter
 * and setter for the requested setting plus a separate query for whether it is active, and it
 * counts dropped video frames.
 */
package io.evsavan.videos.avprocessing

import android.graphics.SurfaceTexture
import android.util.Size

interface ICamera {
    fun getSurfaceTexture(): SurfaceTexture?
    fun setSurfaceTexture(newVal: SurfaceTexture?)
    fun getFrameProcessor(): IFrameProcessor?
    fun setFrameProcessor(newVal: IFrameProcessor?)
    fun getCamerasInfo(): List<Nagib.CameraInfo>
    fun getCameraInfo(): Nagib.CameraInfo?
    fun setTargets(
        frameProcessor: IFrameProcessor?,
        surfaceTexture: SurfaceTexture?
    )

    fun reconfigure(
        cameraID: String,
        previewSize: Size,
        frameRate: Int
    )
    fun isTorchEnabledIfSupported(): Boolean
    fun setIsTorchEnabledIfSupported(isTorchEnabled: Boolean)
    fun isTorchActive(): Boolean

    fun isNightModeEnabledIfSupported(): Boolean
    fun setIsNightModeEnabledIfSupported(isNightModeEnabled: Boolean)
    fun isNightModeActive(): Boolean

    fun resetConfiguration()
    fun release()

    fun getDroppedVideoFrameCounter(): Long
}
