/*
 * Orders days of the week by ascending number, lowest first, using compareValues.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

private class ReportingDayOrderComparator: Comparator<TimelapseSettingsViewModel.DayOfWeek> {
    override fun compare(
        o1: TimelapseSettingsViewModel.DayOfWeek,
        o2: TimelapseSettingsViewModel.DayOfWeek
    ): Int  = compareValues(o1.number, o2.number)
}
