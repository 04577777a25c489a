/*
 * Mirrors the camera's subscription into screen state; a null emission is skipped, leaving the
 * earlier subscription fields in place.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel

import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.model.SubscriptionUi
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.MonitorSettingsViewModel.State
import kotlinx.coroutines.flow.distinctUntilChanged
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun MonitorSettingsViewModel.listenSubscription(
    syntax: Syntax<State, Nothing>
) {
    // Equal consecutive subscriptions are filtered out, so they cause no reduce.
    subscriptionDataSource
        .getSubscriptionFlow(cameraId)
        .distinctUntilChanged()
        .collect { subscription ->
            if (subscription == null) return@collect

            syntax.reduce {
                // A subscription is required when payment or activation is required; if
                // fromSubscription gives null, the old SubscriptionUi stays while the flag and
                // text still change.
                state.copy(
                    isSubscriptionRequired = subscription.paymentRequired || subscription.activationRequired,
                    subscriptionText = getSubscriptionText(subscription),
                    subscription = SubscriptionUi.fromSubscription(subscription) ?: state.subscription
                )
            }
        }
}
