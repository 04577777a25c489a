/*
 * Decides whether to ask for an in-app review and, if so, requests the review info. The decision
 * depends on how many monitor launch dates are stored and whether a request was already shown.
 */
package io.evsavan.videos.domain.usecases.inappreviews

import com.google.android.play.core.review.ReviewInfo
import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository
import io.evsavan.videos.domain.repositories.InAppReviewRepository

class StartInAppReviewFlowUseCase(
    private val requestReviewRepository: InAppReviewRepository,
    private val datesOfMonitorLaunchingRepository: DatesOfMonitorLaunchingRepository
) {

    suspend fun execute(): ReviewInfo? {
        if (!shouldShowAppRatingRequest()) return null
        return requestReviewRepository.requestReview()
    }

    /**
     * Needs at least 3 stored launch dates and no earlier shown request. With 2 dates, or once a
     * request was shown, execute returns null without calling requestReview.
     */
    private suspend fun shouldShowAppRatingRequest(): Boolean {
        val datesOfMonitorLaunching = datesOfMonitorLaunchingRepository.getAll()
        return datesOfMonitorLaunching.size >= MINIMAL_MONITOR_USE_DAYS_TO_SHOW_REVIEW_COUNTER && !requestReviewRepository.isRequestWasShown()
    }

    companion object {
        private const val MINIMAL_MONITOR_USE_DAYS_TO_SHOW_REVIEW_COUNTER = 3
    }
}
