/*
 * Holds a battery reading: charge level, charging flag and update time as text.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class CameraphoneBatteryStatusDto(
    val chargeLevel: Int,
    val isCharging: Boolean,
    val updatedAt: String,
)
