/*
 * Turns a list of record dates, taken as earliest first and latest last, into one ArchiveDay per
 * day, newest first, and passes that list to the model through CollectArchiveDaysUpdate.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import java.util.Date

import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.ArchiveDay
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.FlowCollector

internal class CollectArchiveDaysCollector<T>(
    private val model: MonitorViewModel
) : FlowCollector<List<Date>> {
    override suspend fun emit(value: List<Date>) {
        if (value.isEmpty()) return

        val fullList = mutableListOf<ArchiveDay>()
        val max = value.last()
        val min = value.first()
        var calendar = max.time
        // Walk back one day at a time, down to ten days before the earliest date
        while (calendar >= min.time - 10.days.inWholeMilliseconds) {
            val day = Date(calendar)

            // hasRecords is true only when a listed Date equals this step's timestamp exactly; for
            // example, dates [D, D+2 days] give 13 entries, from D+2 down to D-10.
            fullList.add(
                ArchiveDay(
                    date = day,
                    hasRecords = day in value
                )
            )

            calendar -= 1.days.inWholeMilliseconds
        }

        model.updateState(
            CollectArchiveDaysUpdate(fullList)
        )
    }
}
