/*
 * Holds the device id and device token of a cameraphone migration response.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

data class CameraphoneMigrationResponse(
    val deviceId: String,
    val deviceToken: String
)
