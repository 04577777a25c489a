/*
 * Immutable value carrying a single id string, equal when ids match.
 */
package io.evsavan.videos.data.api.pairrequests.model

data class CreateDevicePairRequest(
    val id: String,
)
