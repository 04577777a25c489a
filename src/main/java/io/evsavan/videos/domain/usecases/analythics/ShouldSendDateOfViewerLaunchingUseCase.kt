/*
 * Decides whether the viewer-launch analytics event is due by checking today against the stored
 * send date.
 */
package io.evsavan.videos.domain.usecases.analythics

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.models.calendar.Calendar
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository

class ShouldSendDateOfViewerLaunchingUseCase(
    private val dateOfViewerLaunchingRepository: DateOfViewerLaunchingRepository,
    private val calendar: Calendar
) {

    suspend fun execute() : Boolean {
        val currentDate = AnalyticSendDate(calendar.getCurrentDayNumber(), calendar.getCurrentYear())
        // The check is strict, so a stored date equal to today gives false. The event counts as
        // due only on a later day.
        return currentDate > dateOfViewerLaunchingRepository.get()
    }
}
