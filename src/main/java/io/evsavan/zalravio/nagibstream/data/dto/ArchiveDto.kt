/*
 * Holds one archive record read from JSON by Jackson: quality, a day count, motion and audio
 * flags, a URL, a token and a blocked flag.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the read, and every property is non-nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ArchiveDto(
    @JsonProperty("quality")
    val quality: String,
    @JsonProperty("days")
    val days: Int,
    @JsonProperty("motion")
    val motion: Boolean,
    @JsonProperty("audio")
    val audio: Boolean,
    @JsonProperty("url")
    val url: String,
    @JsonProperty("token")
    val token: String,
    @JsonProperty("isBlocked")
    val isBlocked: Boolean
)
