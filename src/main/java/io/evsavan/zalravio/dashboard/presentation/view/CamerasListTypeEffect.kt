/*
 * Acts as the body of a Compose disposable effect. It registers nothing at start and returns a
 * saver, so the view model saves the cameras list type when the effect is disposed.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import io.evsavan.zalravio.dashboard.presentation.viewmodel.DashboardViewModel

internal class CamerasListTypeEffect(
    private val viewModel: DashboardViewModel
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) = CamerasListTypeSaver(viewModel)
}
