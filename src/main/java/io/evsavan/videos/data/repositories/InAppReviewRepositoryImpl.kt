/*
 * Asks the Play review manager for a ReviewInfo and records in Preferences that a request was
 * made.
 */
package io.evsavan.videos.data.repositories

import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.repositories.InAppReviewRepository

class InAppReviewRepositoryImpl(
    private val reviewManager: ReviewManager,
    private val preferences: Preferences
) : InAppReviewRepository {
    override suspend fun requestReview(): ReviewInfo {
        // Saved before the request, so the flag stays true even if requestReview throws.
        preferences.setBoolean("event_request_review_showed", true)
        return reviewManager.requestReview()
    }

    /**
     * Defaults to false until requestReview has run once.
     */
    override fun isRequestWasShown(): Boolean {
        return preferences.getBoolean("event_request_review_showed", false)
    }
}
