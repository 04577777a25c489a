/*
 * Raises the low-battery callback once when the level falls below 20. It stays silent until the
 * level climbs back to at least 21 or resetStatus is called.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.optional.battery

class BatteryLevelLowNotificationHandler(
    private val onLevelLowCallback: BatteryLevelLowCallback
) {

    private var lastBatteryStatusOk = true

    fun processBatteryInfoAndNotify(info: BatteryInfo) {
        val batteryLevel = info.level
        // Trace: levels 25, 19, 18, 20, 21, 19 fire at the first 19, stay silent at 18 and 20,
        // rearm at 21 and fire again at the last 19.
        if (batteryLevel < BATTERY_LEVEL_LOW_THRESHOLD && lastBatteryStatusOk) {
            lastBatteryStatusOk = false
            onLevelLowCallback.onLevelLow(info)
        } else {
            if (batteryLevel >= BATTERY_LEVEL_LOW_THRESHOLD + BATTERY_LEVEL_GAP) {
                lastBatteryStatusOk = true
            }
        }
    }

    fun resetStatus() {
        lastBatteryStatusOk = true
    }

    companion object {
        private const val BATTERY_LEVEL_LOW_THRESHOLD = 20
        private const val BATTERY_LEVEL_GAP = 1
    }
}
