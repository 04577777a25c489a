/*
 * Groups recording entries by weekday, Monday through Sunday; each day holds a list of
 * DayRecordingSchedule entries or defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

data class RecordingSchedule(
    val mon: List<DayRecordingSchedule>? = null,
    val tue: List<DayRecordingSchedule>? = null,
    val wed: List<DayRecordingSchedule>? = null,
    val thu: List<DayRecordingSchedule>? = null,
    val fri: List<DayRecordingSchedule>? = null,
    val sat: List<DayRecordingSchedule>? = null,
    val sun: List<DayRecordingSchedule>? = null,
)
