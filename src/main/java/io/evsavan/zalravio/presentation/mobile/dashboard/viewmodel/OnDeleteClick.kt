/*
 * Answers a delete tap by posting the delete alert dialog event, leaving state unchanged.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<DashboardViewModel.State, DashboardViewModel.Event>.onDeleteClick() {
    postSideEffect(DashboardViewModel.Event.ShowDeleteAlertDialog)
}
