/*
 * Request body carrying the integer charge level and the charging flag.
 */
package io.evsavan.zalravio.appcomponent.data.models

data class SendDeviceBatteryStatusRequest(
    val chargeLevel: Int,
    val isCharging: Boolean
)
