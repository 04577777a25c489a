/*
 * Refreshes the camera list and subscriptions in parallel, then clears refreshInProgress whether
 * or not either refresh failed.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun DashboardViewModel.refreshCamerasIntent(
    syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>,
    scope: CoroutineScope
) {
    // Success and failure both end with the same state update.
    runCatching {
        // Both refreshes start before the wait; awaitAll rethrows a failure from either, and
        // runCatching absorbs it.
        awaitAll(
            scope.async { refreshCameraListCoroutine() },
            scope.async { refreshSubscriptionsCoroutine() }
        )
    }

    syntax.reduce {
        state.copy(
            refreshInProgress = false
        )
    }
}
