/*
 * Links a pair id to the device reference it points at.
 */
package io.evsavan.videos.data.api.pairrequests.model

data class DevicePair(
    val id: String,
    val deviceReference: DeviceReference,
) {
    /**
     * Exact, case-sensitive match against the nested reference's device id.
     */
    fun isEqualsDeviceIdFromReference(deviceId: String): Boolean =
        deviceReference.deviceId == deviceId
}
