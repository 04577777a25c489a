/*
 * While subscribed, collects this camera's subscription flow, drops consecutive equal values and
 * hands each value to the collector from subscriptionCollector.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import kotlinx.coroutines.flow.distinctUntilChanged
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun CloudArchiveViewModel.observeSubscriptions(
    syntax: Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>
) = syntax.repeatOnSubscription {
    subscriptionDataSource
        .getSubscriptionFlow(cameraId = cameraId)
        .distinctUntilChanged()
        .collect(subscriptionCollector(syntax))
}
