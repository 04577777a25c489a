/*
 * Passes the current window type to the dashboard view model in a single call, with no other work.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import io.evsavan.common.ui.WindowType
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel

private suspend fun windowTypeChangeEffect(
    viewModel: DashboardViewModel,
    windowType: WindowType
) {
    viewModel.windowTypeChanged(windowType)
}
