/*
 * Applies each emitted local settings state to the running stream. Audio recording permission goes
 * to the mute state, the torch flag to the camera, and the sound and motion detection flags to
 * analytics and the camera. Suspends for as long as the state flow emits.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.evsavan.videos.presentation.features.cameraphone.audio.StreamAudioMuteStateImpl

import kotlinx.coroutines.flow.collect

import timber.log.Timber

internal suspend fun CameraStreamingService.observeLocalSettings(audioMuteState: StreamAudioMuteStateImpl) {
    cameraphoneLocalSettingsState.observe().collect { state ->
        Timber.d("Cameraphone setting state updated to $state")

        val isRecordingEnabled = state.audioRecording
        audioMuteState.setUserAllowRecording(isRecordingEnabled)

        // apply hardware settings
        if (state.torch) {
            // Components are nullable, so a missing component just skips that setting for this
            // emission.
            cameraComponent?.enableTorch()
        } else {
            cameraComponent?.disableTorch()
        }

        // report sound state to analytics
        analyticsComponent?.updateSoundEnabled(isRecordingEnabled)

        // apply motion detection state to analytics and device camera
        val isMotionDetectionEnabled = state.motionDetection
        analyticsComponent?.updateMotionDetectionEnabled(isMotionDetectionEnabled)
        cameraComponent?.setMotionDetectionEnabled(isMotionDetectionEnabled)
    }
}
