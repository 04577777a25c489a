/*
 * Adapts a DashboardViewModel into a Compose DisposableEffectResult, so that when the effect is
 * disposed the current camera order gets saved.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.runtime.DisposableEffectResult

import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel

private class SaveCamerasOrderOnDispose(
    private val viewModel: DashboardViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.saveCamerasOrder()
    }
}
