package io.evsavan.zalravio.nagibstream.domain.models

/** Live broadcast of a remote camera: the url to play. */
data class Broadcast(
    val url: String
)
