/*
 * Closed set of commands the view model sends the review fragment.
 */
package io.evsavan.zalravio.review.presentation

sealed class ReviewScreenEvent {
    object ShowForm : ReviewScreenEvent()
    object OpenPlayMarket : ReviewScreenEvent()
    object CloseScreen : ReviewScreenEvent()
}
