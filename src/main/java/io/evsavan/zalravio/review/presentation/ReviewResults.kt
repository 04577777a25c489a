/*
 * Holds a submitted review: the rating, tags of checked items, and the typed issue.
 */
package io.evsavan.zalravio.review.presentation

data class ReviewResults(
    val rate: Float,
    val improvementsValues: List<String>,
    val issueText: String
)
