/*
 * Defines the contract for reading and changing the camera phone's local settings. Reads come per
 * setting, as a snapshot from current, or as a stream of snapshots from observe. Writes use paired
 * enable/disable or high/low calls.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings

import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import kotlinx.coroutines.flow.Flow

interface CameraphoneLocalSettingsState {
    fun quality(): ObservableSettingsValue<CameraphoneQuality>
    fun wifiOnly(): ObservableSettingsValue<Boolean>
    fun audioRecording(): ObservableSettingsValue<Boolean>
    fun torch(): ObservableSettingsValue<Boolean>
    fun premium(): ObservableSettingsValue<Boolean>
    fun current(): CameraphoneLocalSettings

    fun setQualityHigh()
    fun setQualityLow()

    fun enableWifiOnly()
    fun disableWifiOnly()

    fun enableAudioRecording()
    fun disableAudioRecording()


    fun enableTorch()
    fun disableTorch()

    fun enableMotionDetection()
    fun disableMotionDetection()

    /**
     * Motion detection is read as a plain Flow rather than an ObservableSettingsValue like the
     * other settings.
     */
    fun motionDetection(): Flow<Boolean>

    fun setPremiumAvailability(hasPremium: Boolean)

    fun observe() : Flow<CameraphoneLocalSettings>
    fun reload()
}
