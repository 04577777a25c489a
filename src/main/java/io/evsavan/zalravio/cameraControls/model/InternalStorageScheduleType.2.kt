package io.evsavan.zalravio.cameraControls.model

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The receiver is seconds since midnight, and any leftover seconds are cut off. For example, 5430
 * becomes "01:30".
 */
fun Long.asHHMM(): String {
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    return String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
}

fun Set<InternalStorageSchedule.Day>.sortedByWeekday(): Set<InternalStorageSchedule.Day> {
    // toSortedSet orders by the enum's natural order, which is its ordinal, so the result stays in
    // weekday order.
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
    val symbols = android.icu.text.DateFormatSymbols(Locale.getDefault())

    val name = when (format) {
        // Calendar day constants index the symbol arrays directly, since those arrays are sized
        // for 1-based weekday values.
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

    // Days are visited MON to SUN, so each merged day list follows that order.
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

            // Days whose shift has the same start and end are merged into one schedule. For
            // example, 09:00-17:00 on MON and TUE becomes the key "32400-61200" with days [MON,
            // TUE].
            val key = "$startTime-$endTime"
            groupedSchedules.getOrPut(key) { mutableListOf() }.add(day)
        }
    }

    // Keys built from an unparseable time contain "null", so toLongOrNull fails and those shifts
    // are dropped here rather than failing the whole conversion.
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

fun String.toTimeIntervalFromHHMM(): Long? {
    val parts = this.split(":")
    if (parts.size != 2) return null

    val hours = parts[0].toIntOrNull() ?: return null
    val minutes = parts[1].toIntOrNull() ?: return null

    // Out-of-range parts such as "24:00" or "12:60" give null, the same as malformed text.
    if (hours !in 0..23 || minutes !in 0..59) {
        return null
    }

    // For example, "07:45" gives 7*3600 + 45*60 = 27900 seconds.
    return (hours * 3600 + minutes * 60).toLong()
}


fun List<InternalStorageSchedule>.toSchedule(): RecordingSchedule {
    val scheduleMap = mutableMapOf<InternalStorageSchedule.Day, MutableList<DayRecordingSchedule>>()

    // Sorting first keeps each day's shift list in ascending start time.
    this.sortedBy { it.startTime }
        .forEach { internalSchedule ->
        internalSchedule.days.forEach { day ->
            val shift = DayRecordingSchedule(
                startTime = internalSchedule.startTime.asHHMM(),
                endTime = internalSchedule.endTime.asHHMM()
            )
            scheduleMap.getOrPut(day) { mutableListOf() }.add(shift)
        }
    }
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
