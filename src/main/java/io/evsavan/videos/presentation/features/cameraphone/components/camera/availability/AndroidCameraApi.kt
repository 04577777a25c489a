/*
 * Lets CameraAvailabilityChecker be given any source of camera ids.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera.availability

/**
 * The platform's list of camera ids.
 */
interface AndroidCameraApi {
    fun getCameraIdList(): Array<String>
}
