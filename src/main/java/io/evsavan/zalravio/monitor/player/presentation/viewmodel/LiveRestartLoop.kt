package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.common.log.logD
import kotlinx.coroutines.delay

// Polls every 10 seconds and restarts the live stream when it has to be restarted.
suspend fun PlayersViewModel.restartLiveWhenRequired() {
    // Never returns by itself; it stops only when the calling coroutine is cancelled during delay.
    while (true) {
        if (isLiveRestartRequired()) {
            logD("PlayersContainerViewModel", "Try to restart LIVE stream")
            // Does nothing while vlcPlayerViewModel is null.
            vlcPlayerViewModel?.play()
        }
        delay(10_000L)
    }
}
