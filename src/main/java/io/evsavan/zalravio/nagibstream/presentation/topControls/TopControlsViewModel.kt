/*
 * Supplies state to the top controls by taking the selected camera repository and the current
 * monitor repository from the camera management repository at construction. It re-exposes the
 * monitor repository's state flows unchanged and adds camera-specific flows and a premium check.
 * Construction throws CameraIsNotSelectedException when no camera is selected, so a camera must be
 * selected before this view model is created.
 */
package io.evsavan.zalravio.nagibstream.presentation.topControls

import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerType
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.LocalCameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TopControlsViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository,
    private val subscriptionPublisher: ISubscriptionPublisher
) : BaseViewModel() {
    /**
     * This is resolved once per instance, so a later change of selection is not seen here.
     */
    private val cameraRepository: CameraRepository =
        cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()

    private val currentMonitorRepository: ICurrentMonitorRepository =
        cameraManagementRepository.currentMonitorRepository

    /**
     * Each of these fields reads its flow once, at construction, and keeps pointing at the flow
     * the monitor repository held then.
     */
    val fullscreenButtonStateFlow: StateFlow<FullscreenButtonState> = currentMonitorRepository.fullscreenButtonStateFlow
    val timelinePositionStateFlow: StateFlow<TimelinePosition> = currentMonitorRepository.timelinePositionStateFlow
    val playbackStateFlow: StateFlow<PlaybackState> = currentMonitorRepository.playbackStateFlow
    val activePlayerTypeStateFlow: StateFlow<PlayerType> = currentMonitorRepository.activePlayerTypeStateFlow
    val playbackSpeedStateFlow: StateFlow<PlaybackSpeed> = currentMonitorRepository.playbackSpeedStateFlow
    val p2pStateFlow: StateFlow<NagibPlayerController.P2PState> = currentMonitorRepository.p2pPlayerStateFlow
    /**
     * This is null unless the selected repository is a LocalCameraRepository. The flow is exposed
     * as mutable, so holders can also set its value.
     */
    val localCameraStateFlow: MutableStateFlow<LocalCameraRepository.State>? =
        (cameraRepository as? LocalCameraRepository)?.localCameraStateFlow
    /**
     * This is null unless the selected repository is a RemoteCameraRepository.
     */
    val remoteCameraStateFlow: MutableStateFlow<RemoteCameraRepository.State>? =
        (cameraRepository as? RemoteCameraRepository)?.remoteCameraStateFlow

    fun isRemoteCamera() =
        cameraRepository.isRemoteCamera()

    /**
     * This reads the status once, at call time. Collect userPremiumFlow to follow changes.
     */
    fun isUserPremium() = subscriptionPublisher.isUserPremium()
    /**
     * A getter asks the publisher on every access instead of keeping the flow in a field like
     * those above.
     */
    val userPremiumFlow: Flow<Boolean>
        get() = subscriptionPublisher.userPremiumFlow

}
