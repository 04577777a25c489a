/*
 * Gives the fragment the playback and player-container state flows of the current monitor, taken
 * at construction from the camera management repository; it keeps no state of its own and passes
 * both flows through unchanged.
 */
package io.evsavan.zalravio.nagibstream.presentation.remoteCameraState

import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerState
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class RemoteCameraStateViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel() {

    /**
     * Read once at construction, so if the repository later exposes a different
     * currentMonitorRepository, these flows do not follow it.
     */
    private val currentMonitorRepository: ICurrentMonitorRepository =
        cameraManagementRepository.currentMonitorRepository

    val playbackStateFlow: StateFlow<PlaybackState> = currentMonitorRepository.playbackStateFlow
    val playersContainerStateFlow: StateFlow<PlayersContainerState> = currentMonitorRepository.playersContainerStateFlow
}
