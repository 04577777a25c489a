/*
 * Decides whether the last-recording-start analytics event is due by comparing the stored send
 * date with today's date.
 */
package io.evsavan.videos.domain.usecases.analythics

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.models.calendar.Calendar
import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository

class ShouldSendDateOfStartingOfLastRecordingEventUseCase(
    private val dateOfStartingOfLastRecordingRepository: DateOfStartingOfLastRecordingRepository,
    private val calendar: Calendar
){

    suspend fun execute() : Boolean {
        val currentYear = calendar.getCurrentYear()
        val currentDayNumber = calendar.getCurrentDayNumber()
        val currentDate = AnalyticSendDate(currentDayNumber, currentYear)
        // Today is built as AnalyticSendDate(day number, year), day first. The check is strict, so
        // it returns false when a date for today is already stored. It returns true only when the
        // stored date compares below today.
        return dateOfStartingOfLastRecordingRepository.get() < currentDate
    }

}
