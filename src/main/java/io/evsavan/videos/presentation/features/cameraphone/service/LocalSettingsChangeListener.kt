/*
 * Turns local-settings UI callbacks into actions on a CameraStreamingService. Stream toggles start
 * or stop the stream, while mute, torch, Wi-Fi-only, motion and quality toggles only update the
 * service's shared cameraphoneLocalSettingsState. Hardware and analytics are then updated by
 * collectors of that state, such as observeLocalSettings, rather than here. Errors go to
 * Crashlytics.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.videos.data.api.settings.model.CameraSettingsQuality
import io.evsavan.videos.presentation.features.cameraphone.components.localsettings.OnLocalSettingsChangedListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

internal class LocalSettingsChangeListener(private val service: CameraStreamingService) :
    OnLocalSettingsChangedListener {

    override fun onStreamStateChanged(isActive: Boolean) {
        // The service is used as a coroutine scope, so the callback returns at once and the start
        // or stop runs later on the main thread.
        service.launch(Dispatchers.Main) {
            if (isActive) {
                service.postStreamStart()
            } else {
                service.postStreamStop()
            }
        }
    }

    override fun onMuteStateChanged(enable: Boolean) {
        // The flag is inverted here: enable means muted, so true disables audio recording and
        // false enables it again.
        if (enable) {
            service.cameraphoneLocalSettingsState.disableAudioRecording()
        } else {
            service.cameraphoneLocalSettingsState.enableAudioRecording()
        }
    }

    override fun onTorchStateChanged(enable: Boolean) {
        if (enable) {
            service.cameraphoneLocalSettingsState.enableTorch()
        } else {
            service.cameraphoneLocalSettingsState.disableTorch()
        }
    }

    override fun onWifiOnlyStateChanged(enable: Boolean) {
        if (enable) {
            service.cameraphoneLocalSettingsState.enableWifiOnly()
        } else {
            service.cameraphoneLocalSettingsState.disableWifiOnly()
        }
    }

    override fun onMotionStateChanged(enable: Boolean) {
        Timber.d("onMotionStateChanged value: $enable")
        if (enable) {
            service.cameraphoneLocalSettingsState.enableMotionDetection()
        } else {
            service.cameraphoneLocalSettingsState.disableMotionDetection()
        }
    }

    override fun onQualityStateChanged(quality: CameraSettingsQuality) {
        // Only sd selects low quality; every other CameraSettingsQuality value falls into the else
        // branch and selects high quality.
        when (quality) {
            CameraSettingsQuality.sd -> {
                service.cameraphoneLocalSettingsState.setQualityLow()
            }
            else -> {
                service.cameraphoneLocalSettingsState.setQualityHigh()
            }
        }
    }

    /**
     * Errors reported through this listener are recorded in Crashlytics only and are not logged
     * through Timber.
     */
    override fun onError(throwable: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.recordException(throwable)
    }
}
