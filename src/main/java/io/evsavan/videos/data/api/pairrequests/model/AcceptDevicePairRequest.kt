/*
 * Immutable value holding one camera id string; equality compares that id.
 */
package io.evsavan.videos.data.api.pairrequests.model

data class AcceptDevicePairRequest(
    val cameraId: String,
)
