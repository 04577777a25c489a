/*
 * Integer charge level plus charging flag; the getter annotation keeps the key "isCharging" rather
 * than "charging".
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.request

import com.fasterxml.jackson.annotation.JsonProperty

data class BatteryStatusRequest(
    val chargeLevel: Int,
    @get:JsonProperty("isCharging")
    val isCharging: Boolean
)
