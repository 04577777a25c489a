/*
 * Declares the settings contract for one camera. Observers read the current CameraSettings from a
 * StateFlow, and each setter changes a single field. applySettings takes a whole CameraSettings
 * together with an integer version, which lets an implementation tell newer snapshots from older
 * ones.
 */
package io.evsavan.zalravio.camerasettings.controller

import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLens
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import kotlinx.coroutines.flow.StateFlow

interface CameraSettingsController {

    val settingsFlow: StateFlow<CameraSettings>

    fun setVideoQuality(quality: CameraSettingsQuality)

    fun setWifiOnly(enabled: Boolean)

    fun setAudio(enabled: Boolean)

    fun setNightVision(enabled: Boolean)

    fun setMotionDetection(enabled: Boolean)

    fun setMotionArea(motionArea: List<Pair<Float, Float>>)

    fun setMotionSensitivity(sensitivity: CameraSettingsMotionSensitivity)

    fun setSelectedLens(lens: CameraSettingsLens)
    fun setArchiveRecordingType(value: ArchiveRecording)

    /**
     * version is the number that a server snapshot carries. An implementation can compare it with
     * the last version it accepted and drop snapshots that are not newer.
     */
    fun applySettings(newSettings: CameraSettings, version: Int)

    fun setRecordingEnabled(enabled: Boolean)
}
