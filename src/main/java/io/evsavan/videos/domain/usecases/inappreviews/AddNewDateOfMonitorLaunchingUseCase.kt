/*
 * Stores the current date as a day-of-year and year pair, recording one launch of the monitor for
 * the in-app review rule.
 */
package io.evsavan.videos.domain.usecases.inappreviews

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class AddNewDateOfMonitorLaunchingUseCase(
    private val datesOfMonitorLaunchingRepository: DatesOfMonitorLaunchingRepository
) {

    suspend fun execute() {
        val date = createAnalyticsSendDate()
        datesOfMonitorLaunchingRepository.insert(date)
    }

    /**
     * Uses the device's default time zone, so launches near midnight count toward the local
     * calendar day. For example, 1 February 2024 becomes AnalyticSendDate(32, 2024).
     */
    private fun createAnalyticsSendDate(): AnalyticSendDate {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val today = Date()
        calendar.time = today
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val year = calendar.get(Calendar.YEAR)
        return AnalyticSendDate(day, year)
    }
}
