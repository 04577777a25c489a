/*
 * Bridges a lifecycle resume/pause effect to the players view model: when the lifecycle pauses or
 * the effect leaves composition, Compose calls runPauseOrOnDisposeEffect, which forwards to
 * onPause.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import io.evsavan.zalravio.presentation.tv.monitor.viewModel.PlayersViewModel

public class ContentPauseOrDispose(
    private val scope: LifecycleResumePauseEffectScope,
    private val playersViewModel: PlayersViewModel
) : LifecyclePauseOrDisposeEffectResult {
    public override fun runPauseOrOnDisposeEffect() {
        playersViewModel.onPause()
    }
}
