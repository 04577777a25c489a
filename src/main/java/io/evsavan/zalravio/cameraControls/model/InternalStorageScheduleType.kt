/*
 * Models a recording schedule as one of three shapes (every day, weekdays only, or a custom set of
 * days) with shared start and end times in seconds since midnight. It also builds UI text from
 * them and converts between that model and the per-day shift lists of RecordingSchedule. The
 * sealed class supplies times, icons, labels and conversions to the other two shapes, keeping the
 * id and times. The conversions turn each "HH:MM" shift into seconds, group days that share
 * identical times into one InternalStorageSchedule, and expand groups back into per-day shift
 * lists.
 */
package io.evsavan.zalravio.cameraControls.model

import android.content.Context
import io.evsavan.zalravio.cameraControls.domain.model.RecordingScheduleType
import io.evsavan.zalravio.core.R
import java.util.UUID
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

sealed class InternalStorageScheduleType(val recordingType: RecordingScheduleType) {
    companion object {
        /**
         * Each UUID is generated once, when the companion initialises, so a default keeps the same
         * id for the life of the process. 8 * 60 * 60 = 28800 and 20 * 60 * 60 = 72000, which show
         * as 08:00 and 20:00.
         */
        val defaultAll: InternalStorageScheduleType = All(
            id = UUID.randomUUID().toString(),
            startTime = 8 * 60 * 60,
            endTime = 20 * 60 * 60,
        )

        val defaultWeekdays: InternalStorageScheduleType = Weekdays(
            id = UUID.randomUUID().toString(),
            startTime = 8 * 60 * 60,
            endTime = 20 * 60 * 60,
        )

        /**
         * This is the very same instance as defaultAll, so it shares that id.
         */
        val default: InternalStorageScheduleType = defaultAll
    }

    data class All(
        val id: String,
        val startTime: Long,
        val endTime: Long,
    ) : InternalStorageScheduleType(RecordingScheduleType.all)

    data class Weekdays(
        val id: String,
        val startTime: Long,
        val endTime: Long,
    ) : InternalStorageScheduleType(RecordingScheduleType.weekdays)

    data class Custom(
        val schedule: InternalStorageSchedule,
    ) : InternalStorageScheduleType(RecordingScheduleType.custom)

    val isAll get() = this is All
    val isWeekdays get() = this is Weekdays
    val isCustom get() = this is Custom

    val scheduleStartTime get() = when(this) {
        is All -> startTime
        is Weekdays -> startTime
        is Custom -> schedule.startTime
    }

    val scheduleEndTime get() = when(this) {
        is All -> endTime
        is Weekdays -> endTime
        is Custom -> schedule.endTime
    }

    val icon: Int
        get() = when (this) {
            is All, is Weekdays -> R.drawable.ic_calendar_small
            is Custom -> R.drawable.ic_calendar_gear
        }

    val primaryText: String
        get() = when (this) {
            is All -> "${startTime.asHHMM()} - ${endTime.asHHMM()}"
            is Weekdays -> "${startTime.asHHMM()} - ${endTime.asHHMM()}"
            is Custom -> "${schedule.startTime.asHHMM()} - ${schedule.endTime.asHHMM()}"
        }

    /**
     * For Custom the day names are joined in the set's iteration order and are not sorted here; a
     * set of MON and FRI gives their short localized names separated by ", ".
     */
    fun getSecondaryText(context: Context): String {
        return when (this) {
            is All -> context.resources.getString(R.string.settings_sdcard_recording_mode_schedule_type_all)
            is Weekdays -> context.resources.getString(R.string.settings_sdcard_recording_mode_schedule_type_weekdays)
            is Custom -> schedule.days.joinToString(", ") { it.localizedShortName }
        }
    }

    fun getTypeTitle(context: Context): String {
        val typeNameResId = when (this) {
            is All -> R.string.settings_sdcard_recording_mode_schedule_type_all
            is Weekdays -> R.string.settings_sdcard_recording_mode_schedule_type_weekdays
            is Custom -> R.string.settings_sdcard_recording_mode_schedule_type_custom
        }
        return context.resources.getString(typeNameResId)
    }

    /**
     * All passes no days argument, so its days come from the InternalStorageSchedule constructor,
     * while Weekdays spells out Monday to Friday.
     */
    val internalSchedule: InternalStorageSchedule
        get() = when (this) {
            is All -> InternalStorageSchedule(
                id = id,
                startTime = startTime,
                endTime = endTime,
            )

            is Weekdays -> InternalStorageSchedule(
                id = id,
                days = setOf(
                    InternalStorageSchedule.Day.MON,
                    InternalStorageSchedule.Day.TUE,
                    InternalStorageSchedule.Day.WED,
                    InternalStorageSchedule.Day.THU,
                    InternalStorageSchedule.Day.FRI
                ),
                startTime = startTime,
                endTime = endTime,
            )

            is Custom -> schedule
        }

    /**
     * Switching shape keeps the id and the times. Going from Custom to All drops the custom day
     * set.
     */
    val all: InternalStorageScheduleType
        get() = when (this) {
            is All -> this
            is Weekdays -> All(id = id, startTime = startTime, endTime = endTime)
            is Custom -> All(id = schedule.id, startTime = schedule.startTime, endTime = schedule.endTime)
        }

    val weekdays: InternalStorageScheduleType
        get() = when (this) {
            is All -> Weekdays(id = id, startTime = startTime, endTime = endTime)
            is Weekdays -> this
            is Custom -> Weekdays(
                id = schedule.id,
                startTime = schedule.startTime,
                endTime = schedule.endTime
            )
        }

    /**
     * From Weekdays the new Custom schedule starts with Monday to Friday selected. From All it
     * gets whatever days the constructor gives by default.
     */
    val custom: InternalStorageScheduleType
        get() = when (this) {
            is All -> Custom(
                schedule = InternalStorageSchedule(
                    id = id,
                    startTime = startTime,
                    endTime = endTime
                )
            )

            is Weekdays -> Custom(
                schedule = InternalStorageSchedule(
                    id = id,
                    days = setOf(
                        InternalStorageSchedule.Day.MON,
                        InternalStorageSchedule.Day.TUE,
                        InternalStorageSchedule.Day.WED,
                        InternalStorageSchedule.Day.THU,
                        InternalStorageSchedule.Day.FRI
                    ),
                    startTime = startTime,
                    endTime = endTime
                )
            )

            is Custom -> this
        }
}

/**
 * Seconds are truncated to whole minutes: 30600 gives 8 hours and 1800 / 60 = 30 minutes, so
 * "08:30". Hours are not wrapped, so 86400 shows as "24:00". The default locale may render
 * non-ASCII digits, so this is only for display.
 */
fun Long.asHHMM(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
}

/**
 * Locale.ROOT keeps the digits ASCII, which is what toSchedule writes back into shift strings and
 * what toTimeIntervalFromHHMM can parse again.
 */
private fun Long.asAsciiHHMM(): String =
    String.format(Locale.ROOT, "%02d:%02d", this / 3600, (this % 3600) / 60)

fun Set<InternalStorageSchedule.Day>.sortedByWeekday(): Set<InternalStorageSchedule.Day> {
    // toSortedSet orders enum values by ordinal, so the result follows the Day enum's declaration
    // order.
    return this.sortedBy { it.ordinal }.toSortedSet()
}

fun InternalStorageSchedule.Day.getLocalizedName(format: Int = DateFormat.LONG): String {
    val calendarDay = when (this) {
        InternalStorageSchedule.Day.SUN -> Calendar.SUNDAY
        InternalStorageSchedule.Day.MON -> Calendar.MONDAY
        InternalStorageSchedule.Day.TUE -> Calendar.TUESDAY
        InternalStorageSchedule.Day.WED -> Calendar.WEDNESDAY
        InternalStorageSchedule.Day.THU -> Calendar.THURSDAY
        InternalStorageSchedule.Day.FRI -> Calendar.FRIDAY
        InternalStorageSchedule.Day.SAT -> Calendar.SATURDAY
    }
    // The weekdays and shortWeekdays arrays are indexed by the Calendar day constants, which is
    // why the enum is mapped to those first.
    val symbols = android.icu.text.DateFormatSymbols(Locale.getDefault())

    val name = when (format) {
        DateFormat.LONG -> symbols.weekdays[calendarDay]
        DateFormat.SHORT -> symbols.shortWeekdays[calendarDay]
        else ->  this.name.lowercase()
    }

    return name.replaceFirstChar { it.uppercase() }
}

val InternalStorageSchedule.Day.localizedName: String get() = this.getLocalizedName(DateFormat.LONG)
val InternalStorageSchedule.Day.localizedShortName: String get() = this.getLocalizedName(DateFormat.SHORT)

fun RecordingSchedule.toInternalStorageSchedules(): List<InternalStorageSchedule> {
    val groupedSchedules = mutableMapOf<String, MutableList<InternalStorageSchedule.Day>>()

    // Days that are null are treated as having no shifts.
    listOf(
        InternalStorageSchedule.Day.MON to (mon ?: emptyList()),
        InternalStorageSchedule.Day.TUE to (tue ?: emptyList()),
        InternalStorageSchedule.Day.WED to (wed ?: emptyList()),
        InternalStorageSchedule.Day.THU to (thu ?: emptyList()),
        InternalStorageSchedule.Day.FRI to (fri ?: emptyList()),
        InternalStorageSchedule.Day.SAT to (sat ?: emptyList()),
        InternalStorageSchedule.Day.SUN to (sun ?: emptyList()),
    ).forEach { (day, shifts) ->
        shifts.forEach { shift ->
            val startTime = shift.startTime.toTimeIntervalFromHHMM()
            val endTime = shift.endTime.toTimeIntervalFromHHMM()

            // Days whose shifts have identical times share one key. MON and TUE both at
            // "08:00"-"20:00" give "28800-72000" mapped to [MON, TUE]. An unparsable time puts
            // "null" into the key.
            val key = "$startTime-$endTime"
            groupedSchedules.getOrPut(key) { mutableListOf() }.add(day)
        }
    }

    // A key containing "null" fails toLongOrNull and is dropped here, so invalid shifts vanish
    // silently. A day listed twice under one key is collapsed by toSet.
    return groupedSchedules.mapNotNull { (key, days) ->
        val times = key.split("-")
        if (times.size == 2) {
            val startTime = times[0].toLongOrNull()
            val endTime = times[1].toLongOrNull()
            if (startTime != null && endTime != null) {
                InternalStorageSchedule(
                    days = days.toSet(),
                    startTime = startTime,
                    endTime = endTime
                )
            } else null
        } else null
    }.filter{
        it.days.isNotEmpty()
    }.sortedBy { it.startTime }
}

/**
 * "08:30" gives 8 * 3600 + 30 * 60 = 30600. Hours must be 0..23 and minutes 0..59, so "24:00", "8"
 * and "ab:10" all return null.
 */
fun String.toTimeIntervalFromHHMM(): Long? {
    val parts = this.split(":")
    if (parts.size != 2) return null

    val hours = parts[0].toIntOrNull() ?: return null
    val minutes = parts[1].toIntOrNull() ?: return null

    if (hours !in 0..23 || minutes !in 0..59) {
        return null
    }

    return (hours * 3600 + minutes * 60).toLong()
}


fun List<InternalStorageSchedule>.toSchedule(): RecordingSchedule {
    val scheduleMap = mutableMapOf<InternalStorageSchedule.Day, MutableList<DayRecordingSchedule>>()

    // Sorting first makes each day's shift list come out in ascending start-time order, since
    // shifts are appended as the schedules are visited.
    this.sortedBy { it.startTime }
        .forEach { internalSchedule ->
        internalSchedule.days.forEach { day ->
            val shift = DayRecordingSchedule(
                startTime = internalSchedule.startTime.asAsciiHHMM(),
                endTime = internalSchedule.endTime.asAsciiHHMM()
            )
            scheduleMap.getOrPut(day) { mutableListOf() }.add(shift)
        }
    }
    // Every day is always present. A day with no shifts gets an empty list, never null.
    return RecordingSchedule(
        mon = scheduleMap[InternalStorageSchedule.Day.MON] ?: emptyList(),
        tue = scheduleMap[InternalStorageSchedule.Day.TUE] ?: emptyList(),
        wed = scheduleMap[InternalStorageSchedule.Day.WED] ?: emptyList(),
        thu = scheduleMap[InternalStorageSchedule.Day.THU] ?: emptyList(),
        fri = scheduleMap[InternalStorageSchedule.Day.FRI] ?: emptyList(),
        sat = scheduleMap[InternalStorageSchedule.Day.SAT] ?: emptyList(),
        sun = scheduleMap[InternalStorageSchedule.Day.SUN] ?: emptyList()
    )
}
