/*
 * Adapts a view model as an (Int, Int) callback that forwards the from and to positions to
 * onPositionChanged.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class PositionChangedReference(
    private val viewModel: DashboardViewModel,
) : (Int, Int) -> Unit {
    override fun invoke(from: Int, to: Int) {
        viewModel.onPositionChanged(from, to)
    }
}
