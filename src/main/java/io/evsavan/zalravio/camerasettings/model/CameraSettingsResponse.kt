/*
 * Pairs a version number with a set of remote camera settings, and Jackson skips unknown JSON
 * fields when reading it.
 */
package io.evsavan.zalravio.camerasettings.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraSettingsResponse(
    val version: Int,
    val settings: CameraphoneRemoteSettings,
)
