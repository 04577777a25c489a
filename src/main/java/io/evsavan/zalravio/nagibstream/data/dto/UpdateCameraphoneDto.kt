package io.evsavan.zalravio.nagibstream.data.dto

/** Body of a cameraphone rename. */
data class UpdateCameraphoneDto(
    val name: String
)
