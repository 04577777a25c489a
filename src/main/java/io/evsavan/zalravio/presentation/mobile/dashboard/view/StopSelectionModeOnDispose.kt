/*
 * Adapts a DashboardViewModel into a DisposableEffectResult, so that disposing the effect turns
 * off the dashboard's selection mode.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel

private class StopSelectionModeOnDispose (
    private val viewModel: DashboardViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopSelectionMode()
    }
}
