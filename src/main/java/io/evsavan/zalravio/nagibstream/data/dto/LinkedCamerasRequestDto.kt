package io.evsavan.zalravio.nagibstream.data.dto

/** Body of a linked cameras request: the token of the link to add. */
data class LinkedCamerasRequestDto(
    val token: String
)
