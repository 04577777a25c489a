/*
 * Immutable wrapper around one code string, compared by value.
 */
package io.evsavan.videos.data.api.pairrequests.model

data class DevicePairCode(
    val code: String,
)
