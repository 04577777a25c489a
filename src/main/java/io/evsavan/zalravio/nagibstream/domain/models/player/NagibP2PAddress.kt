/*
 * Holds one peer endpoint as host, port and address kind.
 */
package io.evsavan.zalravio.nagibstream.domain.models.player

data class NagibP2PAddress(
    val host: String,
    val port: Int,
    val type: NagibP2PAddressType,
)
