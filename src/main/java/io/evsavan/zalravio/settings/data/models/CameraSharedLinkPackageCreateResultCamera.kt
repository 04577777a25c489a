/*
 * Holds the cameraId read from the camera object of a shared-link package reply.
 */
package io.evsavan.zalravio.settings.data.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CameraSharedLinkPackageCreateResultCamera(
    @JsonProperty("cameraId")
    val cameraId: String,
)
