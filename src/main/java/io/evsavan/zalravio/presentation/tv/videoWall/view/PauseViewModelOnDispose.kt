/*
 * Result object for a lifecycle resume/pause effect. It calls the view model's onPause when the
 * lifecycle pauses or the effect leaves composition, with the effect scope given at construction
 * as receiver.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import io.evsavan.zalravio.presentation.tv.videoWall.viewModel.VideoWallViewModel

private class PauseViewModelOnDispose(
    private val scope: LifecycleResumePauseEffectScope,
    private val viewModel: VideoWallViewModel
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        with(scope) {
            viewModel.onPause()
        }
    }
}
