/*
 * Defines a store for one remote camera's settings. Callers read the whole snapshot through
 * observe or current, or read each setting through its own observable value. They change settings
 * with paired enable/disable or set calls, or apply a server-side settings model in one call. A
 * one-step rollback undoes the last effective change.
 */
package io.evsavan.videos.presentation.features.cameradetails.state

import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.features.cameraphone.state.settings.ObservableSettingsValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import kotlinx.coroutines.flow.Flow

interface RemoteCameraSettingsState {
    fun observe(): Flow<RemoteCameraSettings>

    fun current(): RemoteCameraSettings

    fun quality(): ObservableSettingsValue<CameraphoneQuality>
    fun wifiOnly(): ObservableSettingsValue<Boolean>
    fun audioRecording(): ObservableSettingsValue<Boolean>
    fun torch(): ObservableSettingsValue<Boolean>
    fun motion(): ObservableSettingsValue<Boolean>
    fun premium(): ObservableSettingsValue<Boolean>

    /**
     * In the implementation, isRollbackAvailable is true exactly when rollback would change the
     * current snapshot.
     */
    fun rollback()
    fun isRollbackAvailable(): Boolean

    fun setQualityLow()
    fun setQualityHigh()

    fun enableWifiOnly()
    fun disableWifiOnly()

    fun enableAudioRecording()
    fun disableAudioRecording()

    fun enableTorch()
    fun disableTorch()

    fun enableMotion()

    fun disableMotion()

    /**
     * In the implementation, only setPremiumAvailability changes the snapshot.
     * setCameraphoneCameraPremium changes only the observable premium value.
     */
    fun setPremiumAvailability(hasPremium: Boolean)
    fun setCameraphoneCameraPremium(premium: Boolean)

    fun setByRemoteSettings(remoteSettings: CameraphoneRemoteSettings)
}
