/*
 * Lifecycle pause-or-dispose result for the dashboard content: when the lifecycle pauses or the
 * effect leaves composition, it tells the DashboardViewModel to stop pulling cameras.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.view

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import io.evsavan.zalravio.presentation.tv.dashboard.viewModel.DashboardViewModel

class ContentPauseOrDisposeEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: DashboardViewModel
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        viewModel.stopPullingCameras()
    }
}
