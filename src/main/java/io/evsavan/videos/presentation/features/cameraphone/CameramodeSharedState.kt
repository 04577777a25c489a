/*
 * Keeps one process-wide lookup from camera id to device, which setDevices replaces whole and
 * getDevice reads.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice

/**
 * The account's camera phones as last fetched, by the id of the camera each one streams as.
 */
object CameramodeSharedState {

    @Volatile
    private var devicesByCameraId: Map<String, CameraPhoneDevice> = emptyMap()

    fun setDevices(devices: List<CameraPhoneDevice>) {
        // Devices without a cameraId are left out; when two share one, associateBy keeps the
        // later.
        devicesByCameraId = devices.filter { it.cameraId != null }.associateBy { it.cameraId!! }
    }

    fun getDevice(cameraId: String): CameraPhoneDevice? = devicesByCameraId[cameraId]
}
