/*
 * Immutable device id and name; equality requires both fields to match.
 */
package io.evsavan.videos.data.api.pairrequests.model

data class DeviceReference(
    val deviceId: String,
    val name: String,
)
