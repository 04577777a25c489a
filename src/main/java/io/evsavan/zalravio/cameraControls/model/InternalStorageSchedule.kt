/*
 * Stores one internal-storage schedule as a day set with start and end times, with a fresh random
 * id by default; the day set picks which schedule type it reports.
 */
package io.evsavan.zalravio.cameraControls.model

import java.io.Serializable
import java.util.UUID

data class InternalStorageSchedule(
    val id: String = UUID.randomUUID().toString(),
    val days: Set<Day> = Day.allDays,
    val startTime: Long = defaultStartTime,
    val endTime: Long = defaultEndTime,
) : Serializable {

    enum class Day : Serializable {
        MON, TUE, WED, THU, FRI, SAT, SUN;

        companion object {
            val weekdays: Set<Day> = setOf(MON, TUE, WED, THU, FRI)
            val allDays: Set<Day> = setOf(MON, TUE, WED, THU, FRI, SAT, SUN)
        }
    }

    val isEmpty = days.isEmpty()
    val internalStorageType: InternalStorageScheduleType
        get() = when (days) {
            Day.allDays -> InternalStorageScheduleType.All(id, startTime, endTime)
            Day.weekdays -> InternalStorageScheduleType.Weekdays(id, startTime, endTime)
            else -> InternalStorageScheduleType.Custom(this)
        }

    companion object {
        /**
         * Times are seconds from midnight: 8 × 3600 = 28800.
         */
        const val defaultStartTime = 28800L // 8am
        const val defaultEndTime = 72000L // 8pm
    }
}
