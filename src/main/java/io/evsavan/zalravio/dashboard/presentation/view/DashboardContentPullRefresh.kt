/*
 * Each call of this no-argument function calls the view model's onPullRefresh.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

private class DashboardContentPullRefresh(
    private val viewModel: DashboardViewModel,
) : () -> Unit by { viewModel.onPullRefresh() }
