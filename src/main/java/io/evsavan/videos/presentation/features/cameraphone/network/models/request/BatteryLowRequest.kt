/*
 * Float charge plus charging flag; the getter annotation keeps the JSON key "isCharging" instead
 * of Jackson's "charging".
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.request

import com.fasterxml.jackson.annotation.JsonProperty

data class BatteryLowRequest(
    val charge: Float,
    @get:JsonProperty("isCharging")
    val isCharging: Boolean
)
