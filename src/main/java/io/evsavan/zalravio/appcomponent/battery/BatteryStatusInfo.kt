/*
 * Battery snapshot of percentage and charging state, where level -1 means unknown.
 */
package io.evsavan.zalravio.appcomponent.battery

data class BatteryStatusInfo(
    val level: Int,
    val isCharging: Boolean
) {

    companion object {
        /**
         * Builds a new instance on every access, with level -1 and not charging.
         */
        val defaultBatteryStatus: BatteryStatusInfo
            get() = BatteryStatusInfo(
                level = -1,
                isCharging = false
            )
    }
}
