/*
 * Passes external time changes to the controller, dropping zero and negative times.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

internal class ExternalTimeChangeHandler(
    private val controller: TimelineController,
) {
    suspend operator fun invoke(time: Long) {
        if (time > 0) controller.handleExternalTimeChange(time)
    }
}
