/*
 * Pairs a network status with its update time as a java.util.Date.
 */
package io.evsavan.zalravio.nagibstream.data.dto

import java.util.Date

data class NetworkStatusDto(
    val status: NetworkStatus,
    val updatedAt: Date
)
