package io.evsavan.zalravio.nagibstream.data.dto

/** Body of a P2P session request for a camera. */
data class CreateP2PDto(
    val p2pId: String
)
