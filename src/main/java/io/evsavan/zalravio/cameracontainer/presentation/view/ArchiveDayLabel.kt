/*
 * Composable label for an archive day chip. It shows the localized today string when the date is
 * today. Otherwise it shows the date formatted with the pattern "EEE d".
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.ui.component.FText

internal class ArchiveDayLabel(
    private val day: MonitorViewModel.ArchiveDay,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FText(
            text =
                if (day.date.isToday()) {
                    stringResource(R.string.monitor_today_button)
                } else {
                    // Only the first character is upper-cased, so a formatted "lun. 3" becomes
                    // "Lun. 3" and the rest keeps its case.
                    day.date.toString("EEE d")
                        .replaceFirstChar { c -> c.uppercaseChar() }
                },
        )
    }
}
