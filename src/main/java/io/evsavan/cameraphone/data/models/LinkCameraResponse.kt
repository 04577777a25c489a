/*
 * Link response carrying the issued device id and token, with a mapper that copies both into the
 * domain LinkedCamera.
 */
package io.evsavan.cameraphone.data.models

import io.evsavan.cameraphone.domain.models.LinkedCamera

data class LinkCameraResponse(
    val deviceId: String,
    val deviceToken: String
)

fun LinkCameraResponse.toDomain(): LinkedCamera = LinkedCamera(
    deviceId = deviceId,
    deviceToken = deviceToken
)
