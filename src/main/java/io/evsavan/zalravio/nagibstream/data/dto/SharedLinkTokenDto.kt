package io.evsavan.zalravio.nagibstream.data.dto

/** Answer of a shared link creation: the new link's token. */
data class SharedLinkTokenDto(
    val token: String
)
