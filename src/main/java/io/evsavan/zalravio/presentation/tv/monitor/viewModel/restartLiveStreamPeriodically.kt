package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.common.log.logD
import kotlinx.coroutines.delay

// Checks every 10 seconds whether the live stream needs restarting.
internal suspend fun PlayersViewModel.restartLiveStreamPeriodically() {
    // Never exits on its own; only cancellation of the calling coroutine stops it, and delay is
    // the cancellation point.
    while (true) {
        if (isLiveRestartRequired()) {
            logD("PlayersContainerViewModel", "Try to restart LIVE stream")
            vlcPlayerStateManager.play()
        }
        // The check runs before the first wait, so a needed restart happens immediately.
        delay(10000L)
    }
}
