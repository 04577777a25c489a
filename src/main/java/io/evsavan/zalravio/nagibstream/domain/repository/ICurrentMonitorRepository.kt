package io.evsavan.zalravio.nagibstream.domain.repository

import android.util.Size
import io.evsavan.zalravio.cameracontainer.presentation.view.SelectionSide
import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerAudioState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerType
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerState
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController.P2PState
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import io.evsavan.zalravio.timeline.domain.models.TimeLineState
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import java.util.Date
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the playback, timeline and archive-download state of the monitor currently shown, each
 * exposed as a StateFlow.
 */
interface ICurrentMonitorRepository {
    val playbackStateFlow: StateFlow<PlaybackState>
    val playbackTimeStateFlow: StateFlow<Long>

    val timelineTimeStateFlow: StateFlow<Long>
    val screenOrientationStateFlow: StateFlow<ScreenOrientation>

    val timelinePositionStateFlow: StateFlow<TimelinePosition>

    val archiveDownloadStateFlow: StateFlow<DownloadState>
    val timelineSelectionStateFlow: StateFlow<TimelineSelection>
    val timelineInSelectionModeStateFlow: StateFlow<Boolean>

    /**
     * ExportState while a range is selected in selection mode, with the preview keys of its ends;
     * otherwise ArchiveState or LiveState after the timeline position.
     */
    val timelineStateFlow: StateFlow<TimeLineState>
    val archiveDownloadSizeStateFlow: StateFlow<Long>
    /**
     * One-shot commands to the timeline; Default is the value when there is no command.
     */
    val timelineCommandsFlow: StateFlow<TimelineCommand>

    val userScrollingStateFlow: StateFlow<UserScrollingState>

    /**
     * The date last passed to newDateSelected.
     */
    val selectedDateStateFlow: StateFlow<Date>

    /**
     * Whether the live player may take the largest height available (fullscreen or timeline selection).
     */
    val livePlayerMinHeightToMaxPossibleStateFlow: StateFlow<Boolean>

    fun setLivePlayerMinHeightToMaxPossibleIfAvailable(enabled: Boolean)

    val playersContainerStateFlow: StateFlow<PlayersContainerState>
    val activePlayerTypeStateFlow: StateFlow<PlayerType>
    /**
     * Null until a player reports the size of its video.
     */
    val videoSizeStateFlow: StateFlow<Size?>
    val p2pPlayerStateFlow: StateFlow<P2PState>
    val playbackSpeedStateFlow: StateFlow<PlaybackSpeed>
    val playerAudioStateFlow: StateFlow<PlayerAudioState>
    val fullscreenButtonStateFlow: StateFlow<FullscreenButtonState>

    /**
     * Whether the camera controls show only the local camera's own buttons.
     */
    val showOnlyLocalCameraButtonsFlow: StateFlow<Boolean>
    fun setOnlyLocalCameraButtonsVisible(showOnlyLocalButtons: Boolean)
    fun updateFullscreenButtonState(state: FullscreenButtonState)

    /**
     * One-shot commands to the camera container; Default is the value when there is no command.
     */
    val containerCommandsFlow: StateFlow<ContainerCommand>

    /**
     * Sent to the container as a TimelineControlsSizeChanged command.
     */
    fun timelineControlsSizeChanged()

    /**
     * Whether the fullscreen and audio buttons are shown: true while the container shows a live or
     * archive player.
     */
    val playerControlsEnabledFlow: StateFlow<Boolean>

    /**
     * One-shot commands to the active player, each delivered once to the collectors present.
     */
    val playerCommandsFlow: SharedFlow<PlayerCommand>

    fun updatePlayersContainerState(state: PlayersContainerState)
    fun updateActivePlayerType(type: PlayerType)
    fun updateVideoSize(size: Size)
    fun updateP2PState(state: P2PState)
    fun updatePlaybackSpeed(speed: PlaybackSpeed)
    fun updateAudioButtonState(state: PlayerAudioState)

    /**
     * Open becomes Close and back, keeping the horizontal or vertical kind.
     */
    fun switchFullscreenButtonState()

    /**
     * Sent to the player as a SwitchAudioState command.
     */
    fun switchAudioState()

    /**
     * Sent to the player as a SwitchPlayState command.
     */
    fun switchPlayState()

    /**
     * In the archive, playback jumps forward or backward from the playback time, as if the timeline
     * were scrolled there; elsewhere nothing happens.
     */
    fun fastForward()
    fun fastBackward()

    /**
     * Puts playback time, playback state, timeline position and timeline time back to their start values.
     */
    fun initDefaultPlayerValues()

    fun updatePlaybackState(state: PlaybackState)
    fun updatePlaybackTime(time: Long)
    fun updateTimelineTime(time: Long)
    fun updateScreenOrientation(orientation: ScreenOrientation)
    fun updateTimelinePosition(position: TimelinePosition)
    fun updateTimelineSelectionState(selection: TimelineSelection)
    fun setTimelineSelectionMode(showSelection: Boolean)

    /**
     * The result is published through archiveDownloadSizeStateFlow rather than returned.
     */
    fun calculateDownloadSize(startTime: Long, endTime: Long)

    fun downloadArchiveFragment()

    /**
     * Failures come back inside the Result instead of being thrown.
     */
    suspend fun deleteArchiveFragment(): Result<Unit>

    /**
     * Sent to the timeline as a SetSelection command.
     */
    fun setSelection(selectionSide: SelectionSide, time: Long)

    /**
     * Sent to the timeline as a SelectNewDate command.
     */
    fun newDateSelected(date: Date)

    fun updateUserScrollingState(state: UserScrollingState)

    sealed interface TimelineCommand {
        data class SelectNewDate(val date: Date) : TimelineCommand
        data class SetSelection(val selectionSide: SelectionSide, val time: Long) : TimelineCommand
        data object Default : TimelineCommand
    }

    sealed interface ContainerCommand {
        // A class, not an object, so each change is a new value the StateFlow emits again.
        class TimelineControlsSizeChanged : ContainerCommand
        data object Default : ContainerCommand
    }

    sealed interface PlayerCommand {
        data object SwitchAudioState : PlayerCommand
        data object SwitchPlayState : PlayerCommand
        data object Play : PlayerCommand
        data object Pause : PlayerCommand
        data object Default : PlayerCommand
    }
}
