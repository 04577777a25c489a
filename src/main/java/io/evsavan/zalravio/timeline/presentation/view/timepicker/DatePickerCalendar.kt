/*
 * Builds the list of day cells for the picker from an archive's current state. A Calendar starts
 * at the start of today plus ten days and steps back one day per cell, so the list runs newest
 * first with ten padding days on each side of the archive span. Each cell gets a day number, a
 * label and an enabled flag, and exactly one cell is then marked selected.
 */
package io.evsavan.zalravio.timeline.presentation.view.timepicker

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.application.utils.date.isSameDay
import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.application.utils.res.IResourceManager
import io.evsavan.zalravio.nagibstream.domain.models.IArchive
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePickerCalendar(
    private val resourceManager: IResourceManager,
) {
    fun createDatePickerData(
        archive: IArchive,
        selectedIndex: Int,
    ): List<DayPickerItem.TimeLineDayModel> {

        val datesWithData: List<Date> = archive.daysWithArchiveStateFlow.value
        val archiveDays = archive.daysStateFlow.value
        // The cell count is the archive day count plus ten padding days on each side, so
        // archiveDays 3 gives 23 cells.
        var daysToShow = EMPTY_DAYS_COUNT + archiveDays

        daysToShow += EMPTY_DAYS_COUNT
        val days = ArrayList<DayPickerItem.TimeLineDayModel>()
        val currentCalendar = Calendar.getInstance().apply { time = Date().getStartOfDay() }
        currentCalendar.add(Calendar.DAY_OF_YEAR, EMPTY_DAYS_COUNT)

        while (daysToShow > 0) {
            // Stepping back before reading the date makes index i hold today + 9 - i, so today
            // sits at index 9.
            currentCalendar.add(Calendar.DAY_OF_YEAR, -1)
            val dateToShow = currentCalendar.time
            // check if should disable last empty days
            val enabled =
                if (daysToShow in (EMPTY_DAYS_COUNT..archiveDays + EMPTY_DAYS_COUNT + 1)) {
                    val isDateWithArchive =
                        datesWithData.any { date -> isSameDay(date, dateToShow) }
                    isDateWithArchive || dateToShow.isToday()
                } else {
                    false
                }
            val dateNum = getDayOfMonth(dateToShow)
            val dayName = getDayName(dateToShow)
            days.add(DayPickerItem.TimeLineDayModel(dateToShow, dateNum, dayName, enabled, false))
            daysToShow--
        }
        // An out-of-range selectedIndex such as -1 falls back to index 10.
        if (selectedIndex >= 0 && selectedIndex < days.size) {
            days[selectedIndex].selected = true
        } else {
            days[EMPTY_DAYS_COUNT].selected = true
        }

        return days
    }

    private fun getDayOfMonth(time: Date): String {
        val cal = Calendar.getInstance()
        cal.time = time
        val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
        return dayOfMonth.toString()
    }

    private fun getDayName(time: Date): String {
        val cal = Calendar.getInstance()
        cal.time = time
        // Today shows a localized string. Other days show the short month and weekday, lowercased,
        // in the default locale, for example "jan, mon." in English.
        return if (time.isToday()) {
            resourceManager.getString(R.string.text_today)
        } else {
            val dayOfWeek = cal.getDisplayName(
                Calendar.DAY_OF_WEEK,
                Calendar.SHORT,
                Locale.getDefault()
            )
            val month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
            "${month?.lowercase(Locale.ROOT)}, ${dayOfWeek?.lowercase(Locale.ROOT)}."
        }
    }

    companion object {
        private const val EMPTY_DAYS_COUNT = 10
    }
}
