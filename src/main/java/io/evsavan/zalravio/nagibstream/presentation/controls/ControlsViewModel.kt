/*
 * Exposes the state of a camera monitor's on-screen controls to the UI and forwards button clicks
 * to the repositories. Playback, fullscreen and audio button state come from combining flows of
 * the current monitor repository into StateFlows started eagerly in viewModelScope. Lens and
 * streaming state are LiveData taken from the selected camera repository. Clicks only ask a
 * repository to toggle its state, and the new state reaches the UI through those same flows rather
 * than being set here.
 */
package io.evsavan.zalravio.nagibstream.presentation.controls

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerAudioState
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class ControlsViewModel @Inject constructor(
    cameraManagementRepository: ICameraManagementRepository
) : BaseViewModel() {

    private val currentMonitorRepository: ICurrentMonitorRepository =
        cameraManagementRepository.currentMonitorRepository
    /**
     * Construction fails with CameraIsNotSelectedException when no camera repository is selected,
     * so this view model can only be built after a camera is chosen.
     */
    private val cameraRepository: CameraRepository = cameraManagementRepository.selectedCameraRepository
        ?: throw CameraIsNotSelectedException()

    /**
     * combine waits for every source to emit at least once, so until all three flows have emitted,
     * collectors see the default state with show false and Stopped. For example, a Live position
     * gives show false whatever the scrolling state, while an archive position with ScrollStopped
     * gives show true with the current playback state.
     */
    val playbackButtonsStateFlow: StateFlow<PlaybackButtonsState> =
        currentMonitorRepository.timelinePositionStateFlow
            .combine(currentMonitorRepository.userScrollingStateFlow) { timelinePositionState, userScrollingState ->
                // Playback buttons are shown only for archive positions while the timeline is not being scrolled
                timelinePositionState != TimelinePosition.Live && userScrollingState is UserScrollingState.ScrollStopped
            }
            .combine(currentMonitorRepository.playbackStateFlow) { showPlaybackButtons, playbackState ->
                PlaybackButtonsState(
                    show = showPlaybackButtons,
                    playbackState = playbackState
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, PlaybackButtonsState())

    /**
     * Visibility follows playerControlsEnabledFlow, the same flag that drives the audio button
     * below, so both buttons hide and show together.
     */
    val fullscreenButtonsStateFlow: StateFlow<FullscreenButtonsState> =
        currentMonitorRepository.playerControlsEnabledFlow
            .combine(currentMonitorRepository.fullscreenButtonStateFlow) { showControls, fullscreenButtonState ->
                FullscreenButtonsState(
                    show = showControls,
                    fullscreenButtonState = fullscreenButtonState
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, FullscreenButtonsState())

    val audioButtonStateFlow: StateFlow<AudioButtonState> =
        currentMonitorRepository.playerControlsEnabledFlow
            .combine(currentMonitorRepository.playerAudioStateFlow) { showControls, playerAudioState ->
                AudioButtonState(
                    show = showControls,
                    playerAudioState = playerAudioState
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, AudioButtonState())

    val isSwitchLensSupportedLiveData: LiveData<Boolean> = cameraRepository.isSwitchLensSupportedLiveData()
    val selectedLensButtonStateLiveData: LiveData<ButtonState> = cameraRepository.selectedLensButtonStateLiveData
    /**
     * Null when the selected camera repository is not a RemoteCameraRepository, so observers must
     * handle a missing LiveData.
     */
    val isStreamingLiveData: LiveData<Boolean>? =
        (cameraRepository as? RemoteCameraRepository)?.isStreamingLiveData

    /**
     * Each click handler only requests a toggle, and the updated value comes back through the
     * matching flow or LiveData above.
     */
    fun onFullscreenButtonClicked() {
        currentMonitorRepository.switchFullscreenButtonState()
    }

    fun onSwitchLensClicked() {
        cameraRepository.switchLens()
    }

    fun onAudioButtonClicked() {
        currentMonitorRepository.switchAudioState()
    }

    fun onPauseButtonClicked() {
        currentMonitorRepository.switchPlayState()
    }

    /**
     * The defaults of these state classes are the initial StateFlow values, so every button starts
     * hidden until its sources emit.
     */
    data class FullscreenButtonsState(
        val show: Boolean = false,
        val fullscreenButtonState: FullscreenButtonState = FullscreenButtonState.OpenVerticalFullscreen,
    )

    data class AudioButtonState(
        val show: Boolean = false,
        val playerAudioState: PlayerAudioState = PlayerAudioState.Unavailable
    )

    data class PlaybackButtonsState(
        val show: Boolean = false,
        val playbackState: PlaybackState = PlaybackState.Stopped
    )

}
