/*
 * Checks camera ownership by comparing this device's saved id with the device recorded for a
 * camera in CameramodeSharedState.
 */
package io.evsavan.videos.data

import android.content.SharedPreferences
import io.evsavan.videos.presentation.features.cameraphone.CameramodeSharedState

private const val KEY_DEVICE_ID = "saved_device_id"

class DeviceIdComparatorImpl(
    private val sharedPreferences: SharedPreferences
) : DeviceIdComparator {

    /**
     * Read once at construction, so later changes to the stored value are not seen by this
     * instance.
     */
    private val deviceId: String = getDeviceIdFromSharedPreferences()

    override fun isThisDeviceHasCreatedCamera(cameraDeviceId: String): Boolean {
        // When no device is recorded for the camera, the id becomes an empty string.
        val currentTakenDeviceId = CameramodeSharedState.getDevice(cameraDeviceId)?.id.orEmpty()
        return deviceId == currentTakenDeviceId
    }

    private fun getDeviceIdFromSharedPreferences(): String {
        return sharedPreferences.getString(KEY_DEVICE_ID, "") ?: ""
    }
}
