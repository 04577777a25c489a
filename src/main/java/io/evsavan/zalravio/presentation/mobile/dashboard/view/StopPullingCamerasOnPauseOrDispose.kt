/*
 * Serves as the pause-or-dispose result of a lifecycle resume/pause effect. When the lifecycle
 * pauses, or the effect leaves composition, it tells the dashboard view model to stop pulling
 * cameras.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel

private class StopPullingCamerasOnPauseOrDispose(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: DashboardViewModel
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.stopPullingCameras()
    }
}
