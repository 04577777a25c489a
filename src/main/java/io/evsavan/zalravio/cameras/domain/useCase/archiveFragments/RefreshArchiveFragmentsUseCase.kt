/*
 * Refreshes the cached archive timeline for one camera and one day. It marks that cache entry
 * Loading, then fetches the recorded fragments from a timeline URL built on the camera's base
 * archive URI. It also fetches the day's events through the throttler and attaches to each
 * fragment the events whose time spans overlap it. The result is stored as Available. Any other
 * failure marks the entry Failed and is returned in the Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase.archiveFragments

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.data.network.model.request.SortOrder
import io.evsavan.zalravio.application.utils.date.getEndOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.cameraEvents.data.EventsApiThrottler
import io.evsavan.zalravio.cameraEvents.data.model.toEntity
import io.evsavan.zalravio.cameraEvents.data.model.toMotion
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameras.domain.model.ArchiveFragmentsCacheState
import io.evsavan.zalravio.cameras.domain.repository.ArchiveRepository
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.collections.immutable.toImmutableList
import java.util.Date
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RefreshArchiveFragmentsUseCase @Inject constructor(
    private val archiveFragmentsDataSource: ArchiveFragmentsDataSource,
    private val archiveRepository: ArchiveRepository,
    private val getBaseArchiveUriBuilderUseCase: GetBaseArchiveUriBuilderUseCase,
    private val eventsApiThrottler: EventsApiThrottler,
) {
    suspend operator fun invoke(
        cameraId: String,
        date: Date,
        eventTypes: Set<CameraEventType> = CameraEventType.knownEntries,
    ): Result<Unit> {
        return runCatching {
            archiveFragmentsDataSource.updateArchiveFragmentsCache(
                cameraId,
                date,
                ArchiveFragmentsCacheState.Loading
            )

            // The window starts at the given instant in epoch seconds, not at the start of its
            // day, while events use getStartOfDay and getEndOfDay. A date at 12:00 asks for
            // fragments from 12:00 to 12:00 the next day.
            val startingDate = date.time / 1000
            val uriBuilder = getBaseArchiveUriBuilderUseCase(cameraId)
            val archiveFragmentsUrl = getFragmentsUrl(
                uriBuilder = uriBuilder,
                startTimeSec = startingDate,
                durationSec = 1.toDuration(DurationUnit.DAYS).inWholeSeconds
            )

            val fragments = archiveRepository.getArchiveFragments(archiveFragmentsUrl)

            // The inner runCatching keeps an event fetch failure from failing the refresh. The
            // error is recorded and fragments get no motions. Events whose conversion yields null
            // are dropped.
            val motions = runCatching {
                eventsApiThrottler.getEvents(
                    cameraIds = listOf(cameraId),
                    startDate = date.getStartOfDay(),
                    endDate = date.getEndOfDay(),
                    eventTypes = eventTypes,
                    sortOrder = SortOrder.Desc
                )
            }.onFailure { error ->
                FirebaseCrashlytics.getInstance().recordException(error)
            }.getOrNull()?.items?.mapNotNull { event ->
                event
                    .toEntity()
                    ?.toMotion()
            }.orEmpty()

            // Map fragments with motions that overlap
            val fragmentModels = fragments.map { fragment ->
                val fragmentStart = fragment.time.time / 1000
                // The duration is added to a seconds timestamp, so it is read as seconds. The same
                // holds for motion durations.
                val fragmentEnd = fragmentStart + fragment.duration

                val motionsForFragment = motions.filter { motion ->
                    val motionStart = motion.date.time / 1000
                    val motionEnd = motionStart + motion.duration
                    // The spans overlap only if each starts before the other ends, and the ends
                    // are exclusive. With a fragment from 100 to 160, a motion from 150 to 170
                    // matches, but one from 160 to 170 does not. A motion can attach to several
                    // adjacent fragments.
                    motionStart < fragmentEnd && motionEnd > fragmentStart
                }

                ArchiveFragmentModel(
                    time = fragment.time,
                    duration = fragment.duration,
                    offset = fragment.offset,
                    motions = motionsForFragment
                )
            }

            archiveFragmentsDataSource.updateArchiveFragmentsCache(
                cameraId,
                date,
                ArchiveFragmentsCacheState.Available(fragmentModels.toImmutableList())
            )

            Unit
        }.onFailure {
            // This replaces the Loading state set at the start, so the entry is not left Loading
            // after an error.
            archiveFragmentsDataSource.updateArchiveFragmentsCache(
                cameraId,
                date,
                ArchiveFragmentsCacheState.Failed
            )
        }
    }

    private fun getFragmentsUrl(
        uriBuilder: Uri.Builder,
        startTimeSec: Long,
        durationSec: Long
    ): String {
        // This appends to the builder passed in. It produces
        // base/timeline?start=<seconds>&duration=86400.
        return uriBuilder.appendPath("timeline")
            .appendQueryParameter("start", startTimeSec.toString())
            .appendQueryParameter("duration", durationSec.toString())
            .toString()
    }
}
