/*
 * Wraps a camera settings object with a version number.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.evsavan.zalravio.camerasettings.model.CameraSettings

/**
 * Extra JSON fields are ignored rather than failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CameraphoneSettingsDto(
    val version: Int,
    val settings: CameraSettings,
)
