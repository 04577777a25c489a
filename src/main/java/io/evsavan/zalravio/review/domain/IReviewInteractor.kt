/*
 * Decides whether a review prompt is due and signals its display through a flow.
 */
package io.evsavan.zalravio.review.domain

import kotlinx.coroutines.flow.SharedFlow

interface IReviewInteractor {
    val reviewVisibilityScreenFlow: SharedFlow<Any>

    val isNeedToShowReviewQuery: Boolean

    fun showReviewScreenIfNeeded()
}
