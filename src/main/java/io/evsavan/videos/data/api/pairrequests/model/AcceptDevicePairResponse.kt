/*
 * Immutable value holding one analytics id string, compared by value.
 */
package io.evsavan.videos.data.api.pairrequests.model

data class AcceptDevicePairResponse(
    val analyticsId: String,
)
