/*
 * Collects camera stream details (battery, orientation, resolution, premium flag, device id, sound
 * and motion flags) and reports them with stream lifecycle analytics events. Setters only store
 * raw values. updateCameraphoneEventData turns them into a CameraphoneEventData snapshot, and each
 * lifecycle log method rebuilds that snapshot before creating its event, so events reflect the
 * latest setter calls. When a stream starts, a use case decides whether the daily recording event
 * is due; if so, today's date is stored and RecordingDaysEvent is logged. reset returns the fields
 * to their starting values.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics

import android.util.Size
import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.models.calendar.CalendarImpl
import io.evsavan.videos.domain.usecases.analythics.ShouldSendDateOfStartingOfLastRecordingEventUseCase
import io.evsavan.videos.domain.usecases.analythics.UpdateDateOfStartingOfLastRecordingEventUseCase
import io.evsavan.videos.presentation.features.cameraphone.common.DeviceAccountHolder
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData.Companion.ARG_NO
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData.Companion.ARG_ORIENTATION_HORIZONTAL
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData.Companion.ARG_ORIENTATION_NA
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData.Companion.ARG_ORIENTATION_VERTICAL
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData.Companion.ARG_QUALITY_HD
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData.Companion.ARG_QUALITY_SD
import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData.Companion.ARG_YES
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryInfo
import io.evsavan.videos.presentation.features.cameraphone.data.remote_config.CameraPhoneRemoteConfigRepositoryImpl
import io.evsavan.videos.presentation.utils.toEventString
import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameraRecordEndedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameraRecordRequestedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameraRecordStartedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameramodeOrientationChangedEvent
import io.evsavan.videos.presentation.utils.analytics.events.camera.RecordingDaysEvent

class AnalyticsComponent(
    private val instance: ZalravioAnalytics,
    private val shouldSendDateOfStartingOfLastRecordingEventUseCase: ShouldSendDateOfStartingOfLastRecordingEventUseCase,
    private val updateDateOfStartingOfLastRecordingEventUseCase: UpdateDateOfStartingOfLastRecordingEventUseCase,
    private val remoteConfigCacheAnalytics: CameraPhoneRemoteConfigRepositoryImpl
) : BaseComponent() {

    /**
     * Exposes the injected remote config repository; nothing else in this class reads it.
     */
    val remoteConfig: CameraPhoneRemoteConfigRepositoryImpl
        get() = remoteConfigCacheAnalytics


    private var batteryLevel: Int = 0
    private var batteryCharging: Boolean = false

    /**
     * Only 0, 90, 180 and 270 map to a named orientation; any other value is reported as na.
     */
    private var orientationDegrees: Int = 0

    private var hasPremium: Boolean = false

    /**
     * Last built snapshot, changed only by updateCameraphoneEventData and reset, so
     * getCameraphoneEventData returns older values if setters ran since the last rebuild.
     */
    private var cameraphoneEventData: CameraphoneEventData = CameraphoneEventData.getDefault()

    private var actualResolution: Size = Size(0, 0)

    private var streamQuality: String = ARG_QUALITY_SD

    private var deviceId: String = ""

    private var soundEnabled: Boolean = true
    
    private var motionDetectionEnabled: Boolean = true

    /**
     * Seeded from DeviceAccountHolder at construction; updateDeviceId can override it and reset
     * clears it.
     */
    init {
        deviceId = DeviceAccountHolder.deviceId
    }

    fun updateBatteryInfo(info: BatteryInfo) {
        batteryLevel = info.level
        batteryCharging = info.charging
    }

    fun updateOrientation(degress: Int) {
        this.orientationDegrees = degress
    }

    fun updateActualResolution(width: Int, height: Int) {
        actualResolution = Size(width, height)
    }

    fun updateActualResolution(size: Size) {
        actualResolution = size
    }

    /**
     * Premium selects HD, otherwise SD; the event snapshot carries the hasPremium Boolean itself
     * as quality.
     */
    fun updateQuality(hasPremium: Boolean) {
        this.hasPremium = hasPremium
        streamQuality = if (hasPremium) ARG_QUALITY_HD else ARG_QUALITY_SD
    }

    fun updateDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    fun updateSoundEnabled(enabled: Boolean) {
        soundEnabled = enabled
    }

    fun updateMotionDetectionEnabled(enabled: Boolean) {
        motionDetectionEnabled = enabled
    }

    fun updateCameraphoneEventData(): CameraphoneEventData {
        val charging = if (batteryCharging) ARG_YES else ARG_NO
        // Example: 90 or 270 gives horizontal, 0 or 180 gives vertical, and a value such as 45 or
        // -90 gives na.
        val orientationTitle = when (orientationDegrees) {
            0 -> ARG_ORIENTATION_VERTICAL
            90 -> ARG_ORIENTATION_HORIZONTAL
            180 -> ARG_ORIENTATION_VERTICAL
            270 -> ARG_ORIENTATION_HORIZONTAL
            else -> ARG_ORIENTATION_NA
        }
        val soundRecordingString = if (soundEnabled) ARG_YES else ARG_NO
        val motionDetectionString = if (motionDetectionEnabled) ARG_YES else ARG_NO

        // All eight fields are overwritten from current state, so nothing from the previous
        // snapshot carries over.
        cameraphoneEventData =
            cameraphoneEventData.copy(
                orientation = orientationTitle, soundRecording = soundRecordingString, motionDetection = motionDetectionString, quality = hasPremium,
                actualResolution = actualResolution.toEventString(), batteryCharging = charging,
                batteryLevel = batteryLevel,
                deviceId = deviceId
            )

        return cameraphoneEventData
    }

    fun getCameraphoneEventData(): CameraphoneEventData {
        return cameraphoneEventData
    }

    /**
     * hasPremium is left as it was, so snapshots built after reset keep the last quality flag.
     */
    fun reset() {
        batteryLevel = 0
        batteryCharging = false
        orientationDegrees = 0
        actualResolution = Size(0, 0)
        streamQuality = ARG_QUALITY_SD
        deviceId = ""
        soundEnabled = true
        motionDetectionEnabled = true

        cameraphoneEventData = CameraphoneEventData.getDefault()
    }

    fun logStreamRequested() {
        updateCameraphoneEventData()
        logEvent(CameraRecordRequestedEvent(cameraphoneEventData))
    }

    /**
     * The started event is logged before the once-a-day check, so it is sent even if that check
     * throws.
     */
    suspend fun logStreamStarted() {
        updateCameraphoneEventData()
        logEvent(CameraRecordStartedEvent(cameraphoneEventData))

        val date = shouldSendDateOfStartingOfLastRecordingEventUseCase.execute()

        if (date) {
            logRecordingOnceADay()
        }
    }

    fun logStreamEnded() {
        updateCameraphoneEventData()
        logEvent(CameraRecordEndedEvent(cameraphoneEventData))
    }

    fun logOrientationChanged() {
        updateCameraphoneEventData()
        logEvent(CameramodeOrientationChangedEvent(cameraphoneEventData))
    }

    /**
     * Every log method here ends in this call to the injected ZalravioAnalytics instance; it is
     * public so callers can send other events directly.
     */
    fun logEvent(event: AnalyticsEvent) {
        instance.logEvent(event)
    }

    /**
     * Today's day number and year are stored before the event is logged; if storing throws, no
     * RecordingDaysEvent is sent.
     */
    private suspend fun logRecordingOnceADay() {
        val calendar = CalendarImpl()
        val sendDate =
            AnalyticSendDate(dayNumber = calendar.getCurrentDayNumber(), calendar.getCurrentYear())
        updateDateOfStartingOfLastRecordingEventUseCase.execute(sendDate)

        // send an event once a day
        logEvent(RecordingDaysEvent())
    }
}
