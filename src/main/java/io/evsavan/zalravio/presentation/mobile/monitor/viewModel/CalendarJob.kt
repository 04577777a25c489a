/*
 * Combines the camera and archive fragment flows for one camera into count pairs, drops repeated
 * pairs, and feeds the rest to the calendar.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun MonitorViewModel.calendarJob() {
    val calendarJobFlow = cameraFacade.getCameraFlow(cameraId).combine(
        archiveFacade.getArchiveFragmentsFlow(cameraId),
        ::archiveCounts,
    ).distinctUntilChanged()
    calendarJobFlow.collect(CalendarCollector(this))
}
