/*
 * A no-argument callback that turns off the view model's selection mode each time it is invoked.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class ExitSelectionAction(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.stopSelectionMode()
    }
}
