/*
 * Tells whether the device has any camera by asking AndroidCameraApi for the id list on each call.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera.availability

import android.hardware.camera2.CameraAccessException

/**
 * A camera is available when the platform lists at least one; a camera service that cannot be
 * reached counts as none.
 */
class CameraAvailabilityChecker(private val androidCameraApi: AndroidCameraApi) {

    fun isAvailable(): Boolean =
        try {
            androidCameraApi.getCameraIdList().isNotEmpty()
        } catch (e: CameraAccessException) {
            // Only CameraAccessException becomes false; any other exception reaches the caller.
            false
        }
}
