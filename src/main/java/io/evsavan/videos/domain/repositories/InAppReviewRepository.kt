/*
 * Tells whether the review request was shown, and suspends to obtain ReviewInfo.
 */
package io.evsavan.videos.domain.repositories

import com.google.android.play.core.review.ReviewInfo

interface InAppReviewRepository {

    fun isRequestWasShown(): Boolean

    suspend fun requestReview(): ReviewInfo
}
