/*
 * Stores the send date of the viewer-launch event for the matching should-send check.
 */
package io.evsavan.videos.domain.usecases.analythics

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository

class UpdateDateOfViewerLaunchingUseCase(
    private val dateOfViewerLaunchingRepository: DateOfViewerLaunchingRepository
) {

    suspend fun execute(dateToSave: AnalyticSendDate) {
        // Clearing before the insert replaces the previous date instead of adding another one.
        dateOfViewerLaunchingRepository.clear()
        dateOfViewerLaunchingRepository.insert(dateToSave)
    }
}
