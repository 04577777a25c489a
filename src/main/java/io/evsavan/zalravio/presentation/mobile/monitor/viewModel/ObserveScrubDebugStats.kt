/*
 * Polls the scrub preview cache statistics at a fixed interval and writes their formatted text
 * into the view model state until the given scope stops being active.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun PlayersViewModel.observeScrubDebugStats(scope: CoroutineScope) {
    while (scope.isActive) {
        updateState { it.copy(scrubCacheDebugText = formatScrubCacheDebugText(scrubPreviewCache.stats())) }
        delay(PlayersViewModel.SCRUB_CACHE_STATS_POLL_MS)
    }
}
