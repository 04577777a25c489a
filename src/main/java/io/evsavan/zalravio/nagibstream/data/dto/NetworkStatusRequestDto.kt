/*
 * Wraps a single network status, without the update time NetworkStatusDto carries.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class NetworkStatusRequestDto(
    val status: NetworkStatus
)
