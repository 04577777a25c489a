package io.evsavan.zalravio.application.utils.date

import java.util.Calendar
import java.util.Date

/** Midnight (local time) of the day holding [time]. */
fun getStartOfDay(time: Long): Date = Calendar.getInstance().apply {
    timeInMillis = time
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/** Last millisecond (local time) of the day holding [date]. */
fun getEndOfDay(date: Date): Calendar = Calendar.getInstance().apply {
    time = date
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}
