/*
 * Holds a device's camera id, name and platform, each possibly null.
 */
package io.evsavan.videos.data.api.cameraphone.devices.model

data class CameraphoneDeviceInfo(
    val cameraId: String?,
    val name: String?,
    val platform: String?
)
