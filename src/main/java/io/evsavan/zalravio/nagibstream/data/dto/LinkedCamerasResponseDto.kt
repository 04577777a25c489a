/*
 * Jackson holder for a nullable analytics id and camera id list; unknown JSON fields are ignored.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkedCamerasResponseDto(
    val analyticsId: String?,
    val cameraIds: List<String>?,
)
