/*
 * Acts as the body of a Compose disposable effect. It returns a saver at setup, so the cameras
 * order is saved through the view model only when the effect is disposed.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class CamerasOrderEffect(
    private val viewModel: DashboardViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) = CamerasOrderSaver(viewModel)
}
