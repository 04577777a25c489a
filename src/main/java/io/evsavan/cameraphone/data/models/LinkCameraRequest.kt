/*
 * Body of the link call, where platform is "Mobile" unless a caller sets it.
 */
package io.evsavan.cameraphone.data.models

data class LinkCameraRequest(
    val deviceId: String,
    val registrationToken: String,
    val macAddress: String,
    val cameraModel: String,
    val serialNumber: String,
    val platform: String = "Mobile"
)
