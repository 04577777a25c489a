/*
 * Battery state sent as JSON, built from a device BatteryInfo through fromBatteryInfo.
 */
package io.evsavan.videos.data.api.battery.model

import com.fasterxml.jackson.annotation.JsonProperty

import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryInfo

/**
 * The getter annotation keeps the JSON key as isCharging, where Jackson would otherwise drop the
 * is prefix.
 */
data class BatteryStatus (
    var chargeLevel: Int? = null,
    @get:JsonProperty("isCharging")
    var isCharging: Boolean? = null,
    var updatedAt: String? = null,
){
    companion object {
        /**
         * Copies level and charging only, so updatedAt stays null.
         */
        fun fromBatteryInfo(batteryInfo: BatteryInfo): BatteryStatus {
            return BatteryStatus(
                chargeLevel = batteryInfo.level,
                isCharging = batteryInfo.charging
            )
        }
    }
}
