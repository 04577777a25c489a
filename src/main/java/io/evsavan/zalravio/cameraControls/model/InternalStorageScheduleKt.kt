/*
 * Compares schedules by days and times only, ignoring id, unlike data class equality.
 */
@file:JvmName("InternalStorageScheduleKt")

package io.evsavan.zalravio.cameraControls.model

fun InternalStorageSchedule.isEqual(other: InternalStorageSchedule): Boolean = days == other.days
        && startTime == other.startTime
        && endTime == other.endTime
