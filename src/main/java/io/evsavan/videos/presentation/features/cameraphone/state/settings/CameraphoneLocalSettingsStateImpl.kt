/*
 * Keeps the camera phone's local settings as one MutableStateFlow snapshot, plus one observable
 * holder per setting. Values are read from Preferences when the object is built and again on
 * reload(). Each setter works the same way: it returns early if the snapshot already holds the
 * value, replaces the snapshot, updates the matching holder, and then persists through
 * updateLocalSettings. Torch and premium are never written to Preferences. Loading always resets
 * torch to false and leaves the premium holder untouched.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.features.cameraphone.state.settings.common.WriteableSettingsValueImpl
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.AudioRecordingStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.MotionDetectionStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.QualityStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.TorchStateValue
import io.evsavan.videos.presentation.features.cameraphone.state.settings.states.WifiOnlyStateValue

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CameraphoneLocalSettingsStateImpl @Inject constructor(
    private val localPreferences: Preferences
) : CameraphoneLocalSettingsState {

    private companion object {
        /**
         * Quality fallback, in its stored string form, for when Preferences holds no quality
         * entry.
         */
        private val CAMERAPHONE_SETTINGS_QUALITY_DEFAULT = CameraphoneQuality.SD.asString()
    }

    /**
     * The holders below are seeded from this default snapshot, so it must be declared before them.
     */
    private val state = MutableStateFlow(CameraphoneLocalSettings.createDefault())

    private val qualityStateValue = QualityStateValue(state.value.quality)
    private val wifiOnlyStateValue = WifiOnlyStateValue(state.value.wifiOnly)
    private val audioStateValue = AudioRecordingStateValue(state.value.audioRecording)
    private val torchStateValue = TorchStateValue(state.value.torch)
    /**
     * Unlike the other holders, this one has no preference key and is never set by loading; it
     * changes only through setPremiumAvailability.
     */
    private val premiumStateValue = WriteableSettingsValueImpl(false)
    private val motionDetectionStateValue = MotionDetectionStateValue(state.value.motionDetection)

    /**
     * This block must stay below the holder fields, because loading calls update on each holder
     * and properties initialise in declaration order.
     */
    init {
        loadFromLocalSettings()
    }

    // Without premium the observed quality is always reported as SD
    override fun observe(): Flow<CameraphoneLocalSettings> {
        return state
            .asStateFlow()
            .map {
                // The mask applies only to emitted copies. For example, with HD stored and premium
                // false, observe() emits SD while current() still returns HD.
                if (it.premium.not()) it.copy(quality = CameraphoneQuality.SD) else it
            }
    }

    override fun current(): CameraphoneLocalSettings {
        // Returns the raw snapshot without the premium mask applied in observe().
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

    override fun premium(): ObservableSettingsValue<Boolean> {
        return premiumStateValue
    }

    override fun motionDetection(): Flow<Boolean> {
        // This reads the masked flow, and distinctUntilChanged drops emissions caused by changes
        // to other fields.
        return observe().map { it.motionDetection }.distinctUntilChanged()
    }

    override fun reload() {
        loadFromLocalSettings()
    }

    /**
     * Fallbacks are SD quality, wifiOnly false, audioRecording true and motionDetection false.
     */
    private fun loadFromLocalSettings() {
        val quality = localPreferences.getString(
            qualityStateValue.preferenceName,
            CAMERAPHONE_SETTINGS_QUALITY_DEFAULT
        ).let(CameraphoneQuality::createFromString)

        val wifiOnly = localPreferences.getBoolean(
            wifiOnlyStateValue.preferenceName,
            false
        )

        val audioRecording = localPreferences.getBoolean(
            audioStateValue.preferenceName,
            true
        )

        val motionDetection = localPreferences.getBoolean(
            motionDetectionStateValue.preferenceName,
            false
        )

        // The snapshot is replaced before the holders are updated, so collectors of observe() see
        // the new values before holder collectors do.
        state.value = CameraphoneLocalSettings.create(
            quality = quality,
            wifiOnly = wifiOnly,
            audioRecording = audioRecording,
            torch = false,
            motionDetection = motionDetection
        )
        qualityStateValue.update(quality)
        wifiOnlyStateValue.update(wifiOnly)
        audioStateValue.update(audioRecording)
        // Torch has no stored value, so every load turns it off.
        torchStateValue.update(false)
        motionDetectionStateValue.update(motionDetection)
    }

    override fun setQualityLow() {
        updateQualityState(CameraphoneQuality.SD)
    }

    override fun setQualityHigh() {
        updateQualityState(CameraphoneQuality.HD)
    }

    override fun enableWifiOnly() {
        updateWifiOnlyState(true)
    }

    override fun disableWifiOnly() {
        updateWifiOnlyState(false)
    }

    override fun enableAudioRecording() {
        updateAudioRecordingState(true)
    }

    override fun disableAudioRecording() {
        updateAudioRecordingState(false)
    }

    override fun enableTorch() {
        updateTorchState(true)
    }

    override fun disableTorch() {
        updateTorchState(false)
    }

    override fun enableMotionDetection() {
        updateMotionDetectionState(true)
    }

    override fun disableMotionDetection() {
        updateMotionDetectionState(false)
    }

    override fun setPremiumAvailability(hasPremium: Boolean) {
        // Repeating the current premium flag changes nothing and writes nothing.
        if (state.value.premium == hasPremium) return

        // Gaining premium forces HD and losing it forces SD. Either way this overwrites the user's
        // stored quality, which is persisted below, while the premium flag itself is not.
        val quality = if (hasPremium) CameraphoneQuality.HD else CameraphoneQuality.SD
        state.value = state.value.copy(premium = hasPremium, quality = quality)
        premiumStateValue.update(hasPremium)
        qualityStateValue.update(quality)

        updateLocalSettings(qualityStateValue.preferenceName, quality.asString())
    }

    private fun updateQualityState(newValue: CameraphoneQuality) {
        // This guard, repeated in each update method, prevents redundant emissions and Preferences
        // writes for unchanged values.
        if (state.value.quality == newValue) return
        state.value = state.value.copy(quality = newValue)
        qualityStateValue.update(newValue)
        updateLocalSettings(qualityStateValue.preferenceName, newValue.asString())
    }

    private fun updateWifiOnlyState(newValue: Boolean) {
        if (state.value.wifiOnly == newValue) return
        state.value = state.value.copy(wifiOnly = newValue)
        wifiOnlyStateValue.update(newValue)
        updateLocalSettings(wifiOnlyStateValue.preferenceName, newValue)
    }

    private fun updateAudioRecordingState(newValue: Boolean) {
        if (state.value.audioRecording == newValue) return
        state.value = state.value.copy(audioRecording = newValue)
        audioStateValue.update(newValue)
        updateLocalSettings(audioStateValue.preferenceName, newValue)
    }

    /**
     * Torch changes only the in-memory state and its holder, with nothing persisted.
     */
    private fun updateTorchState(newValue: Boolean) {
        if (state.value.torch == newValue) return
        state.value = state.value.copy(torch = newValue)
        torchStateValue.update(newValue)
    }

    private fun updateMotionDetectionState(newValue: Boolean) {
        if (state.value.motionDetection == newValue) return
        state.value = state.value.copy(motionDetection = newValue)
        motionDetectionStateValue.update(newValue)
        updateLocalSettings(motionDetectionStateValue.preferenceName, newValue)
    }

    /**
     * Only Boolean and String values are handled. Any other type throws IllegalStateException
     * through error().
     */
    private fun updateLocalSettings(key: String, value: Any) {
        when (value) {
            is Boolean -> localPreferences.setBoolean(key, value)
            is String -> localPreferences.saveString(key, value)
            else -> error("Unsupported value type: $value")
        }
    }
}
