/*
 * Runs camera location collection inside repeatOnSubscription, so it is active while the container
 * has subscribers and is cancelled when none remain.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import org.orbitmvi.orbit.syntax.Syntax

internal class EventFeedContainerSubscription(
    private val model: EventFeedViewModel
) {
    suspend fun subscribe(syntax: Syntax<EventFeedViewModel.State, Nothing>) {
        syntax.repeatOnSubscription {
            CameraLocationFlowCollection(model, syntax).collect()
        }
    }
}
