/*
 * Groups the local storage recording options as an UpdatableSettings value; each field is nullable
 * and null by default.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode

data class LocalStorageSettings(
    val enable: Boolean? = null,
    val recordingMode: RecordingMode? = null,
    val schedule: RecordingSchedule? = null
) : UpdatableSettings
