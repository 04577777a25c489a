/*
 * Holds the sharing counts, remain and shared, of a camera.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both counts default to null when they are not given.
 */
data class CameraServerSharing(
    @JsonProperty("remain")
    val remain: Int? = null,
    @JsonProperty("shared")
    val shared: Int? = null
)
