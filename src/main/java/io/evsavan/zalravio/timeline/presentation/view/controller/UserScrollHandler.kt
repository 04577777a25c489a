/*
 * Passes the user-scrolling and recycler-scrolling pairs through to the controller.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

internal class UserScrollHandler(
    private val controller: TimelineController,
) {

    suspend operator fun invoke(
        scrolling: Pair<Boolean, Boolean>,
        amount: Pair<Int, Int>,
    ) {
        // The scrolling pair maps to userScrolling, and the amount pair maps to
        // recyclersScrolling.
        controller.handleUserScrolling(
            userScrolling = scrolling,
            recyclersScrolling = amount,
        )
    }
}
