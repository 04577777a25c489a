/*
 * Wraps one page of camera results: the total, offset and count, plus that page's CameraDto
 * values.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the other annotated DTOs here, it has no ignoreUnknown setting.
 */
data class CameraPageDto(
    @JsonProperty("total")
    val total: Int,
    @JsonProperty("offset")
    val offset: Int,
    @JsonProperty("count")
    val count: Int,
    @JsonProperty("values")
    val values: List<CameraDto>)
