/*
 * Click handler bound to one archive day; invoking it passes that day's date to onDateClick.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import java.util.Date

internal class ArchiveDayClick(
    private val onDateClick: (Date) -> Unit,
    private val day: MonitorViewModel.ArchiveDay,
) : () -> Unit {
    override fun invoke() {
        onDateClick(day.date)
    }
}
