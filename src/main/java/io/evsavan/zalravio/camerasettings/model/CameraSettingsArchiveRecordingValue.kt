/*
 * Pairs an archive recording mode with the state stored alongside it.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

data class CameraSettingsArchiveRecordingValue(
    val state: CameraSettingsValueState,
    val value: ArchiveRecording
)
