/*
 * Low-battery request body whose charge is a Double, together with the charging flag.
 */
package io.evsavan.zalravio.appcomponent.data.models

data class SendLowDeviceBatteryStatusRequest(
    val charge: Double,
    val isCharging: Boolean
)
