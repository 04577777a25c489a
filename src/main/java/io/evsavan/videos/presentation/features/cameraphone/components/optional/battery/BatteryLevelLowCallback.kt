/*
 * Called with the battery snapshot that first dropped below the low-level threshold.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.optional.battery

interface BatteryLevelLowCallback {
    fun onLevelLow(info: BatteryInfo)
}
