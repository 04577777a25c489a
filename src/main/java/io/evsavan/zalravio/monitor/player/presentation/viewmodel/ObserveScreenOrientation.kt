package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType

internal suspend fun PlayersViewModel.observeScreenOrientation(containerType: ContainerType) {
    currentMonitorRepository.screenOrientationStateFlow.collect { screenOrientation ->
        updateState {
            copy(
                isLandscape = !screenOrientation.isVertical(),
            )
        }
        // Only camera containers follow the orientation with a rotation update; others just get
        // isLandscape.
        if (containerType.isCamera()) {
            updateCameraphoneRotation(screenOrientation)
        }
    }
}
