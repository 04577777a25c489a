/*
 * Records the send date of the last-recording-start event, which the matching should-send check
 * later compares with today.
 */
package io.evsavan.videos.domain.usecases.analythics

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository

class UpdateDateOfStartingOfLastRecordingEventUseCase(
    private val dateOfStartingOfLastRecordingRepository: DateOfStartingOfLastRecordingRepository
){

    suspend fun execute(analyticSendDate: AnalyticSendDate) {
        // Clearing comes first so the insert replaces, rather than adds to, the date stored
        // before.
        dateOfStartingOfLastRecordingRepository.clear()
        dateOfStartingOfLastRecordingRepository.insert(analyticSendDate)
    }
}
