/*
 * Retries handleAction every five seconds until the state reports no unhandled action.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun DashboardViewModel.handleActionsLoop(
    syntax: Syntax<DashboardViewModel.State, DashboardViewModel.Event>,
) {
    // This is checked first, so nothing runs when no action is pending.
    while (syntax.state.hasUnhandledAction) {
        handleAction()
        delay(5.seconds)
    }
}
