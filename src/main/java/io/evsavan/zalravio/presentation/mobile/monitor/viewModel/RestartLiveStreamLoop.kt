/*
 * Checks isLiveRestartRequired once at start and then after each LIVE_RESTART_DELAY, calling play
 * when it is true; the loop ends only when its coroutine is cancelled.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.common.log.logD

import kotlinx.coroutines.delay

internal suspend fun PlayersViewModel.restartLiveStreamLoop() {
    while (true) {
        if (isLiveRestartRequired()) {
            logD("PlayersContainerViewModel", "Try to restart LIVE stream")
            vlcPlayerStateManager.play()
        }
        delay(PlayersViewModel.LIVE_RESTART_DELAY)
    }

}
