/*
 * Contract for checking whether a camera was created by this device.
 */
package io.evsavan.videos.data

interface DeviceIdComparator {
    fun isThisDeviceHasCreatedCamera(cameraDeviceId: String): Boolean
}
