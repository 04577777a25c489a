/*
 * Holds a pair state plus camera and analytics ids, either possibly null.
 */
package io.evsavan.videos.data.api.pairrequests.model

data class DevicePairStateResponse(
    val state: DevicePairState,
    val cameraId: String?,
    val analyticsId: String?,
)
