package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PlayersViewModel.observeScreenOrientationLatest() {
    // collectLatest cancels the handler still running for an older orientation when a new one
    // arrives.
    currentMonitorRepository.screenOrientationStateFlow.collectLatest(screenOrientationLatest())
}
