/*
 * Battery snapshot holding a percentage level and a charging flag, where createEmpty gives level
 * -1 before any real reading.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.optional.battery

data class BatteryInfo(
    val level: Int,
    val charging: Boolean
) {
    companion object {
        fun createEmpty() = BatteryInfo(
            level = -1,
            charging = false
        )
    }
}
