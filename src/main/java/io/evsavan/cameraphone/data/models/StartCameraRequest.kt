/*
 * Body for the start call: device token, app version and camera model.
 */
package io.evsavan.cameraphone.data.models

data class StartCameraRequest(
    val deviceToken: String,
    val appVersion: String,
    val cameraModel: String,
)
