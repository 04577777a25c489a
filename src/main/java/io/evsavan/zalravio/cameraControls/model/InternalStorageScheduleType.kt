package io.evsavan.zalravio.cameraControls.model

import android.content.Context
import io.evsavan.zalravio.cameraControls.domain.model.RecordingScheduleType
import io.evsavan.zalravio.core.R
import java.util.UUID

/**
 * Sealed, so every `when (this)` below covers All, Weekdays and Custom with no else branch; adding
 * a subtype makes each of them fail to compile until it is handled.
 */
sealed class InternalStorageScheduleType(val recordingType: RecordingScheduleType) {
    companion object {
        /**
         * Times are seconds from midnight: 8 * 60 * 60 = 28800 is 08:00 and 20 * 60 * 60 = 72000
         * is 20:00. The id is generated once per process, so every use of this default shares the
         * same id.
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
         * Must stay below defaultAll, because companion properties initialize in order and
         * defaultAll would still be null here otherwise.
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
     * All builds a schedule without passing days, so it relies on the InternalStorageSchedule
     * default for days. Weekdays fixes the days to Monday through Friday.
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
     * Switching type keeps the id and the start and end times. Converting a Custom schedule drops
     * its day set, and the result is a new instance unless the value is already of the target
     * type.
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
     * Going from Weekdays to Custom seeds the day set with Monday through Friday, so the user
     * starts editing from the same days that were in effect.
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
