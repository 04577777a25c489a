/*
 * A no-argument callback that asks the view model to delete the currently selected items.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class DeleteSelectedAction(
    private val viewModel: DashboardViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteSelected()
    }
}
