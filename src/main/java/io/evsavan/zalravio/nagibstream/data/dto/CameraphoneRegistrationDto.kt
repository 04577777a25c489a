/*
 * Camera registration: name, state, streaming and premium flags, limits and an optional stream.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class CameraphoneRegistrationDto(
    val name: String,
    val state: String,
    val isStreamed: Boolean,
    val isPremium: Boolean,
    val permissible: CameraphonePermissibleDto,
    val stream: CameraphoneStreamDto?,
)
