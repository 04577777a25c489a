/*
 * Deletes a time range of a camera's archive in three ordered steps: it removes the archive
 * fragments through the archive repository, then the camera's events in the same range, then
 * refreshes the fragments of each calendar day the range touches. All steps run inside one
 * runCatching, so a failure in any step skips the later ones and comes back as a failed Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import io.evsavan.zalravio.application.utils.date.getStartOfDayMillis
import io.evsavan.zalravio.application.utils.date.toDateISO8601
import io.evsavan.zalravio.cameraEvents.domain.repository.EventsRepository
import io.evsavan.zalravio.cameras.domain.repository.ArchiveRepository
import java.util.Date
import javax.inject.Inject
import kotlin.time.Duration.Companion.days

class DeleteArchiveFragmentsUseCase @Inject constructor(
    private val refreshArchiveFragmentsUseCase: RefreshArchiveFragmentsUseCase,
    private val archiveRepository: ArchiveRepository,
    private val eventsRepository: EventsRepository,
) {
    suspend operator fun invoke(
        cameraId: String,
        startTime: Long,
        endTime: Long,
    ): Result<Unit> = runCatching {
        // The archive repository takes ISO 8601 strings, while the events repository below gets
        // the raw millisecond values.
        val startTimeISO: String = startTime.toDateISO8601()
        val endTimeISO: String = endTime.toDateISO8601()

        archiveRepository.deleteArchiveFragment(
            cameraId = cameraId,
            startDate = startTimeISO,
            endDate = endTimeISO,
        )
        eventsRepository.deleteEvents(
            cameraId = cameraId,
            startTime = startTime,
            endTime = endTime,
        )
        refreshArchiveFragments(
            cameraId = cameraId,
            startTime = startTime,
            endTime = endTime,
        )
    }

    // Refreshes the fragments of every day touched by the deleted range.
    private suspend fun refreshArchiveFragments(
        cameraId: String,
        startTime: Long,
        endTime: Long,
    ) {
        val oneDayMillis = 1.days.inWholeMilliseconds

        var currentDay = startTime.getStartOfDayMillis()
        val lastDay = endTime.getStartOfDayMillis()

        // The last day is included, so a range from 23:00 one day to 01:00 the next gives two
        // start-of-day values and two refreshes.
        while (currentDay <= lastDay) {
            refreshArchiveFragmentsUseCase(
                cameraId = cameraId,
                date = Date(currentDay),
            )
            currentDay += oneDayMillis
        }
    }
}
