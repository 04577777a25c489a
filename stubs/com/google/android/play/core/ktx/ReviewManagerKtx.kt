// Stand-in for play review-ktx (com.google.android.play:review-ktx 2.0): requestReview as a suspend call on the served review API.
package com.google.android.play.core.ktx

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

public suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()
