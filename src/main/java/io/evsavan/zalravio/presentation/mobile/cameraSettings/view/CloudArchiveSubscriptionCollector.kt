/*
 * Feeds a flow of subscriptions into an Orbit state, replacing cameraSubscription with each UI
 * mapping that is not null and skipping the rest so the previous value stays.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import io.evsavan.zalravio.billing.domain.models.Subscription
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model.SubscriptionUi
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class CloudArchiveSubscriptionCollector(
    private val syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>
) : FlowCollector<Subscription?> {
    override suspend fun emit(value: Subscription?) {
        val ui = SubscriptionUi.fromSubscription(value) ?: return
        // The reduce runs through the syntax of the intent that started collecting, so every
        // update lands in that intent's container.
        syntax.reduce { state.copy(cameraSubscription = ui) }
    }
}
