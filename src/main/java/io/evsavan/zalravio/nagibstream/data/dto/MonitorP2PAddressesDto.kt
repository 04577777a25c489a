package io.evsavan.zalravio.nagibstream.data.dto

/**
 * P2P-адреса монитора: [local] и [stun], без `turn`.
 */
data class MonitorP2PAddressesDto(
    val local: String,
    val stun: String,
)
