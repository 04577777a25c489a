/*
 * Polls today's archive fragments for an archive until enough recorded video has built up to draw
 * a timeline. Network errors are retried, successful but short results trigger another poll, and
 * every intermediate list is emitted to the subscriber.
 */
package io.evsavan.videos.domain.usecases.auth.waitingcamera

import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.model.Archive
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment
import io.evsavan.videos.presentation.utils.DateUtils
import io.reactivex.Observable
import java.util.Date
import java.util.concurrent.TimeUnit

class WaitingTimelineByCameraArchiveUseCase(
    private val camerasRepository: CamerasRepository
) {

    /**
     * Queries fragments from the start of the current day over a one-day window. On error it
     * retries up to 5 times, 10 s apart. After each successful completion it polls again 5 s
     * later. takeUntil emits the list that reaches the threshold and then stops, so fragments
     * lasting 4 and 7 seconds (11 in total) end the stream.
     */
    fun execute(
        archive: Archive
    ): Observable<List<ArchiveFragment>> =
        camerasRepository.getArchiveFragments(
            archive.url,
            archive.token,
            DateUtils.getStartOfDay(Date()),
            ONE_DAY_SECONDS
        )
            .retryWhen { throwableObservable ->
                throwableObservable.take(5).delay(10, TimeUnit.SECONDS) }
            .repeatWhen { objectObservable -> objectObservable.delay(5, TimeUnit.SECONDS) }
            .takeUntil { getSumDuration(it) >= SECONDS_TO_BUFFERING_TIMELINE }

    /**
     * Adds up fragment durations; an empty list gives 0, which keeps the polling going.
     */
    private fun getSumDuration(fragments: List<ArchiveFragment>): Int {
        var sumDuration = 0
        fragments.forEach { sumDuration += it.duration }
        return sumDuration
    }

    companion object {
        const val ONE_DAY_SECONDS = 24 * 60 * 60
        const val SECONDS_TO_BUFFERING_TIMELINE = 10
    }
}
