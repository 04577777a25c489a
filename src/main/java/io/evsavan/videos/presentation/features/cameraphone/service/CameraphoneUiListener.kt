/*
 * Callback contract through which the streaming service pushes stream state, notifications, cache
 * size and battery data to a UI.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.evsavan.videos.domain.models.StreamNotification
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryInfo

interface CameraphoneUiListener {

    fun onStreamStatusChanged(state: StreamState)

    fun onNotificationReceived(streamNotification: StreamNotification)

    fun onCacheStatusChanged(sizeBytes: Long, durationMs: Long)

    fun onBatteryStatusChanged(batteryInfo: BatteryInfo)

    /**
     * Has an empty default body, so implementers may ignore premium changes; the other four must
     * be implemented.
     */
    fun onPremiumChanged(isPremium: Boolean) {}

}
