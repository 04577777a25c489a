package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * Suspends until either flow completes; the combiner runs on every emission from either source,
 * and collect() only drives it.
 */
private suspend fun PlayersViewModel.collectContainerAndPlaybackState() {
    combine(
        containerStateFlow,
        monitorStateManager.playbackStateFlow,
        playersContainerPlaybackCombiner(this@collectContainerAndPlaybackState)
    ).collect()
}
