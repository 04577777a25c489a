package io.evsavan.zalravio.monitor.player.presentation.viewmodel

internal suspend fun PlayersViewModel.observeCameraSettings() {
    cameraRepository.cameraSettingsFlow.collect { cameraSettings ->
        updateState {
            copy(
                isLensButtonVisible = cameraSettings?.lens?.let(::isLensSwitchAvailable) ?: false,
            )
        }
    }
}
