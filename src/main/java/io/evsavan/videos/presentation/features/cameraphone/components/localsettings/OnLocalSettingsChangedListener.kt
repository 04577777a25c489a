/*
 * Callback contract with one method per setting change, each given the new value or state, plus
 * onError for failures.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.localsettings

import io.evsavan.videos.data.api.settings.model.CameraSettingsQuality

interface OnLocalSettingsChangedListener {
    fun onQualityStateChanged(quality: CameraSettingsQuality)
    fun onMuteStateChanged(enable: Boolean)
    fun onTorchStateChanged(enable: Boolean)
    fun onMotionStateChanged(enable: Boolean)
    fun onWifiOnlyStateChanged(enable: Boolean)
    fun onStreamStateChanged(isActive: Boolean)
    fun onError(throwable: Throwable)
}
