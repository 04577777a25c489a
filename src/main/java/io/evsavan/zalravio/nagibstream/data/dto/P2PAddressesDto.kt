/*
 * Local, STUN and TURN addresses as non-null strings; the monitor variant omits TURN.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class P2PAddressesDto(
    val local: String,
    val stun: String,
    val turn: String,
)
