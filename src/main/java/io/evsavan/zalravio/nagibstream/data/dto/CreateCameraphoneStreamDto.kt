/*
 * Stream creation request whose five fields map to JSON properties of the same names through
 * explicit Jackson annotations.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * This is a plain class, not a data class, so it has no generated equals or copy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CreateCameraphoneStreamDto(
    @JsonProperty("audio")
    val audio: Boolean,
    @JsonProperty("bitrate")
    val bitrate: Int,
    @JsonProperty("framerate")
    val framerate: Int,
    @JsonProperty("height")
    val height: Int,
    @JsonProperty("width")
    val width: Int,
)
