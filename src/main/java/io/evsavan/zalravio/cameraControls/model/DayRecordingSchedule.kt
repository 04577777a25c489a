/*
 * Keeps startTime and endTime as required Strings, with no parsing or validation.
 */
package io.evsavan.zalravio.cameraControls.model

data class DayRecordingSchedule(
    val startTime: String,
    val endTime: String,
)
