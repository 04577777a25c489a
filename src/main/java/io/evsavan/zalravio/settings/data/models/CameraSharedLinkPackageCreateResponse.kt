/*
 * Holds the parsed reply to creating a camera shared-link package: the camera, plus an optional
 * analyticsId.
 */
package io.evsavan.zalravio.settings.data.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CameraSharedLinkPackageCreateResponse(
    @JsonProperty("camera")
    val camera: CameraSharedLinkPackageCreateResultCamera,

    val analyticsId: String? = null,
)
