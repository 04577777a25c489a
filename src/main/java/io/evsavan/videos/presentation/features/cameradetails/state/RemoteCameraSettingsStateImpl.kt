/*
 * Keeps a MutableStateFlow of RemoteCameraSettings and one observable value per setting. Every
 * setter goes through a private update helper. Each helper returns early on an unchanged value.
 * Otherwise it saves the old snapshot for rollback, writes the new snapshot, and then pushes the
 * value into the matching observable. Rollback keeps one step of history. observe reports SD
 * quality whenever the snapshot lacks premium.
 */
package io.evsavan.videos.presentation.features.cameradetails.state

import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.features.cameraphone.state.settings.ObservableSettingsValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.common.WriteableSettingsValueImpl
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.AudioRecordingStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.MotionDetectionStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.QualityStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.TorchStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.WifiOnlyStateValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class RemoteCameraSettingsStateImpl : RemoteCameraSettingsState {

    private val state = MutableStateFlow(
        RemoteCameraSettings.createDefault()
    )
    /**
     * Snapshot from before the last effective change. It starts equal to state, so rollback is
     * unavailable until something changes.
     */
    private var previousSettings = state.value

    /**
     * Seeded from the default snapshot, so these values start as SD, wifi-only off, audio on,
     * torch off and motion off, matching state.
     */
    private val qualityStateValue = QualityStateValue(state.value.quality)
    private val wifiOnlyStateValue = WifiOnlyStateValue(state.value.wifiOnly)
    private val audioStateValue = AudioRecordingStateValue(state.value.audioRecording)
    private val torchStateValue = TorchStateValue(state.value.torch)
    private val motionStateValue = MotionDetectionStateValue(state.value.motion)
    /**
     * Starts false, matching the default snapshot's premium flag.
     */
    private val premiumStateValue = WriteableSettingsValueImpl(false)

    override fun observe(): Flow<RemoteCameraSettings> {
        return state.asStateFlow()
            .map { settings ->
                // Without premium, observers always see SD quality; the stored quality stays unchanged.
                if (settings.premium) {
                    settings
                } else {
                    settings.copy(quality = CameraphoneQuality.SD)
                }
            }
    }

    override fun current(): RemoteCameraSettings {
        return state.value
    }

    override fun quality(): ObservableSettingsValue<CameraphoneQuality> {
        return qualityStateValue
    }

    override fun wifiOnly(): ObservableSettingsValue<Boolean> {
        return wifiOnlyStateValue
    }

    override fun audioRecording(): ObservableSettingsValue<Boolean> {
        return audioStateValue
    }

    override fun torch(): ObservableSettingsValue<Boolean> {
        return torchStateValue
    }

    override fun motion(): ObservableSettingsValue<Boolean> {
        return motionStateValue
    }

    override fun premium(): ObservableSettingsValue<Boolean> {
        return premiumStateValue
    }

    /**
     * After quality goes SD to HD, this restores the SD snapshot. previousSettings is left
     * unchanged, so state now equals it and a second call does nothing.
     */
    override fun rollback() {
        if (state.value != previousSettings) {
            state.value = previousSettings
        }
    }

    override fun isRollbackAvailable(): Boolean {
        return state.value != previousSettings
    }

    override fun setQualityLow() {
        updateQualityState(newValue = CameraphoneQuality.SD)
    }

    override fun setQualityHigh() {
        updateQualityState(newValue = CameraphoneQuality.HD)
    }

    override fun enableWifiOnly() {
        updateWifiOnlyState(newValue = true)
    }

    override fun disableWifiOnly() {
        updateWifiOnlyState(newValue = false)
    }

    override fun enableAudioRecording() {
        updateAudioRecordingState(newValue = true)
    }

    override fun disableAudioRecording() {
        updateAudioRecordingState(newValue = false)
    }

    override fun enableTorch() {
        updateTorchState(newValue = true)
    }

    override fun disableTorch() {
        updateTorchState(newValue = false)
    }

    override fun enableMotion() {
        updateMotionState(newValue = true)
    }

    override fun disableMotion() {
        updateMotionState(newValue = false)
    }

    /**
     * Saves a rollback point like the other setters, so rollback can undo a premium change.
     */
    override fun setPremiumAvailability(hasPremium: Boolean) {
        val current = state.value
        if (current.premium == hasPremium) return

        previousSettings = state.value
        state.value = current.copy(premium = hasPremium)
        premiumStateValue.update(newValue = hasPremium)
    }

    /**
     * Leaves the snapshot's premium flag alone. observe therefore keeps masking quality as before,
     * and no rollback point is saved.
     */
    override fun setCameraphoneCameraPremium(premium: Boolean) {
        if (premiumStateValue.current() == premium) return
        premiumStateValue.update(newValue = premium)
    }

    /**
     * Each field goes through its own helper, so every effective change overwrites
     * previousSettings. For example, if mute and quality both change, rollback restores a snapshot
     * that keeps the new audio setting but has the old quality. mute is inverted to become
     * audioRecording. A null motion leaves motion as it was.
     */
    override fun setByRemoteSettings(remoteSettings: CameraphoneRemoteSettings) {
        updateAudioRecordingState(newValue = !remoteSettings.mute.value)
        updateWifiOnlyState(newValue = remoteSettings.wiFiOnly.value)
        updateTorchState(newValue = remoteSettings.torch.value)
        remoteSettings.motion?.let { updateMotionState(newValue = it.value) }
        updateQualityState(newValue = remoteSettings.quality.value.asCameraphoneQuality())
    }

    private fun updateQualityState(newValue: CameraphoneQuality) {
        val currentState = state.value
        // Returning early on an unchanged value keeps a repeated call from replacing the rollback
        // point with the current snapshot.
        if (currentState.quality == newValue) return

        previousSettings = currentState
        state.value = currentState.copy(quality = newValue)
        qualityStateValue.update(newValue = newValue)
    }

    private fun updateWifiOnlyState(newValue: Boolean) {
        val currentState = state.value
        if (currentState.wifiOnly == newValue) return

        previousSettings = currentState
        state.value = currentState.copy(wifiOnly = newValue)
        wifiOnlyStateValue.update(newValue = newValue)
    }

    private fun updateAudioRecordingState(newValue: Boolean) {
        val currentState = state.value
        if (currentState.audioRecording == newValue) return

        previousSettings = currentState
        state.value = state.value.copy(audioRecording = newValue)
        audioStateValue.update(newValue = newValue)
    }

    private fun updateTorchState(newValue: Boolean) {
        val currentState = state.value
        if (currentState.torch == newValue) return

        previousSettings = currentState
        state.value = state.value.copy(torch = newValue)
        torchStateValue.update(newValue = newValue)
    }

    private fun updateMotionState(newValue: Boolean) {
        val currentState = state.value
        if (currentState.motion == newValue) return

        previousSettings = currentState
        state.value = state.value.copy(motion = newValue)
        motionStateValue.update(newValue = newValue)
    }
}
