/*
 * Holds the live state of the camera monitor screen as StateFlows, covering orientation, playback
 * time and state, timeline position, selection and scrolling, player container and button states,
 * and the selected fragment's download size. Other components write through the update and set
 * methods and read by collecting the flows. timelineStateFlow and playerControlsEnabledFlow are
 * derived in an internal scope with eager sharing. One-shot actions go out as commands: player
 * commands through a buffered SharedFlow, and timeline and container commands through StateFlows.
 * Size, delete and download work on the stored selection, converting its millisecond bounds to
 * seconds for the archive from cameraRepository.
 */
package io.evsavan.zalravio.nagibstream.data.repository

import android.util.Size
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.IAnalyticsStreamSettingsCollector
import io.evsavan.zalravio.analytics.events.timeline.DeleteArchiveFragmentFailed
import io.evsavan.zalravio.analytics.events.timeline.DeleteArchiveFragmentRequested
import io.evsavan.zalravio.analytics.events.timeline.FullscreenClosedEvent
import io.evsavan.zalravio.analytics.events.timeline.FullscreenOpenedEvent
import io.evsavan.common.log.logE
import io.evsavan.zalravio.cameracontainer.presentation.view.SelectionSide
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerAudioState
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayerType
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerState
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController.P2PState
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.ExportPreviewModel
import io.evsavan.zalravio.timeline.domain.models.TimeLineState
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * cameraRepository supplies both the camera id used in preview cache keys and the archive used by
 * the size, delete and download calls; any of these calls sees a null archive if none is
 * available.
 */
class CurrentMonitorRepository @Inject constructor(
    private val cameraRepository: CameraRepository,
    private val exportRepository: IExportRepository,
    private val analyticsSender: IAnalyticsSender,
    private val analyticsStreamSettingsCollector: IAnalyticsStreamSettingsCollector,
) : ICurrentMonitorRepository {
    /**
     * Runs the two stateIn derivations and the size and download coroutines off the main thread;
     * with SharingStarted.Eagerly the derived flows start collecting as soon as the instance is
     * built.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    override val screenOrientationStateFlow = MutableStateFlow(ScreenOrientation.Portrait)

    /**
     * -1L stands for no playback time yet, and initDefaultPlayerValues puts it back.
     */
    private val _currentTimeFlow = MutableStateFlow(-1L)
    override val playbackTimeStateFlow: StateFlow<Long> = _currentTimeFlow

    private val _playbackStateFlow = MutableStateFlow(PlaybackState.Stopped)
    override val playbackStateFlow: StateFlow<PlaybackState> = _playbackStateFlow

    private val _timelineCommandsFlow =
        MutableStateFlow<ICurrentMonitorRepository.TimelineCommand>(ICurrentMonitorRepository.TimelineCommand.Default)
    override val timelineCommandsFlow: StateFlow<ICurrentMonitorRepository.TimelineCommand> =
        _timelineCommandsFlow

    /**
     * Bytes of the last selection measured by calculateDownloadSize, or 0 when the archive is
     * missing or returns null.
     */
    private val _downloadFragmentSizeStateFlow = MutableStateFlow(0L)
    override val archiveDownloadSizeStateFlow = _downloadFragmentSizeStateFlow.asStateFlow()

    /**
     * Long.MIN_VALUE on both sides means no selection: timelineStateFlow tests leftTime against
     * it, and leaving selection mode restores it.
     */
    private val _timelineSelectionStateFlow =
        MutableStateFlow(TimelineSelection(Long.MIN_VALUE, Long.MIN_VALUE))
    override val timelineSelectionStateFlow: StateFlow<TimelineSelection> =
        _timelineSelectionStateFlow

    private val _timelinePositionStateFlow = MutableStateFlow<TimelinePosition>(TimelinePosition.Live)
    override val timelinePositionStateFlow: StateFlow<TimelinePosition> =
        _timelinePositionStateFlow

    /**
     * Long.MAX_VALUE is the reset value that initDefaultPlayerValues restores.
     */
    private val _timelineTime = MutableStateFlow(Long.MAX_VALUE)
    override val timelineTimeStateFlow: StateFlow<Long> = _timelineTime

    /**
     * Reads timelinePositionStateFlow.value during construction, so the position flow must be
     * declared above it; initializers run top to bottom, giving ScrollStopped(Live) at start.
     */
    private val _userScrollingStateFlow =
        MutableStateFlow<UserScrollingState>(UserScrollingState.ScrollStopped(timelinePositionStateFlow.value))
    override val userScrollingStateFlow: StateFlow<UserScrollingState> =
        _userScrollingStateFlow

    override val archiveDownloadStateFlow = exportRepository.getDownloadStateFlow()

    private val _timelineInSelectionModeStateFlow = MutableStateFlow(false)
    override val timelineInSelectionModeStateFlow =
        _timelineInSelectionModeStateFlow.asStateFlow()

    /**
     * The export case wins over archive: with selection mode on and selection (65000, 90000), the
     * state is ExportState with tile keys for 60000 and 90000 if the tile is 10000 ms long. With
     * mode on but leftTime still Long.MIN_VALUE, an Archive(t) position gives ArchiveState(t), and
     * anything else gives LiveState.
     */
    override val timelineStateFlow: StateFlow<TimeLineState> = combine(
        timelineInSelectionModeStateFlow,
        timelineSelectionStateFlow,
        timelinePositionStateFlow
    ) { inSelectionMode, selection, position ->
        when {
            inSelectionMode && selection.leftTime != Long.MIN_VALUE -> TimeLineState.ExportState(
                ExportPreviewModel(
                    selection.leftTime,
                    previewCacheKey(selection.leftTime),
                    selection.rightTime,
                    previewCacheKey(selection.rightTime)
                )
            )
            position is TimelinePosition.Archive -> TimeLineState.ArchiveState(position.time)
            else -> TimeLineState.LiveState
        }
    }.stateIn(scope, SharingStarted.Eagerly, TimeLineState.LiveState)

    // The key of the ten-second preview tile holding the time, as the scrub preview cache keys it.
    private fun previewCacheKey(time: Long) = PreviewCacheKey(
        time - time % TileInterval.TEN_SEC.millisecondsDuration,
        TileInterval.TEN_SEC,
        cameraRepository.getCameraId()
    )

    /**
     * Leaving selection mode also clears the selection, so re-entering starts from no selection
     * instead of showing the old export range; entering keeps whatever is stored.
     */
    override fun setTimelineSelectionMode(showSelection: Boolean) {
        _timelineInSelectionModeStateFlow.value = showSelection
        if (!showSelection) {
            _timelineSelectionStateFlow.value = TimelineSelection(Long.MIN_VALUE, Long.MIN_VALUE)
        }
    }

    /**
     * Stored as given, with no check that leftTime is before rightTime, although delete and
     * download compute their durations from it.
     */
    override fun updateTimelineSelectionState(selection: TimelineSelection) {
        _timelineSelectionStateFlow.value = selection
    }

    /**
     * An event is sent only when the vertical/horizontal class changes: vertical to horizontal
     * sends FullscreenOpenedEvent, the reverse sends FullscreenClosedEvent, and a change between
     * two vertical orientations sends nothing.
     */
    override fun updateScreenOrientation(orientation: ScreenOrientation) {
        val oldValue = screenOrientationStateFlow.value
        screenOrientationStateFlow.value = orientation
        if (oldValue != orientation) {
            when {
                oldValue.isVertical && !orientation.isVertical -> analyticsSender.sendEvent(
                    FullscreenOpenedEvent()
                )

                !oldValue.isVertical && orientation.isVertical -> analyticsSender.sendEvent(
                    FullscreenClosedEvent()
                )
            }
        }
        // Runs on every call, including when the orientation did not change.
        analyticsStreamSettingsCollector.updateFullscreenEnabled(!orientation.isVertical)
    }

    /**
     * Also reached from updateUserScrollingState when a scroll stops in the archive, so a user
     * seek moves the playback time at once.
     */
    override fun updatePlaybackTime(time: Long) {
        _currentTimeFlow.value = time
    }

    private val _selectedDateStateFlow = MutableStateFlow(Date())
    override val selectedDateStateFlow: StateFlow<Date> = _selectedDateStateFlow.asStateFlow()

    private val _livePlayerMinHeightToMaxPossibleStateFlow = MutableStateFlow(false)
    override val livePlayerMinHeightToMaxPossibleStateFlow: StateFlow<Boolean> =
        _livePlayerMinHeightToMaxPossibleStateFlow.asStateFlow()

    override fun setLivePlayerMinHeightToMaxPossibleIfAvailable(enabled: Boolean) {
        _livePlayerMinHeightToMaxPossibleStateFlow.value = enabled
    }

    /**
     * These flows are exposed as mutable and are changed only by the one-line setters below;
     * StateFlow skips equal values, so repeating the same update does not notify collectors.
     */
    override val playersContainerStateFlow = MutableStateFlow<PlayersContainerState>(PlayersContainerState.Unknown)
    override val activePlayerTypeStateFlow = MutableStateFlow<PlayerType>(PlayerType.None)
    override val videoSizeStateFlow = MutableStateFlow<Size?>(null)
    override val p2pPlayerStateFlow = MutableStateFlow<P2PState>(P2PState.Closed())
    override val playbackSpeedStateFlow = MutableStateFlow(PlaybackSpeed.NORMAL)
    override val playerAudioStateFlow = MutableStateFlow(PlayerAudioState.Unavailable)
    override val fullscreenButtonStateFlow = MutableStateFlow(FullscreenButtonState.OpenHorizontalFullscreen)
    override val showOnlyLocalCameraButtonsFlow = MutableStateFlow(false)
    override val containerCommandsFlow =
        MutableStateFlow<ICurrentMonitorRepository.ContainerCommand>(ICurrentMonitorRepository.ContainerCommand.Default)
    /**
     * Controls are enabled only in the Live or Archive container states; the value is false at
     * start, matching the Unknown initial state.
     */
    override val playerControlsEnabledFlow: StateFlow<Boolean> = playersContainerStateFlow
        .map { it is PlayersContainerState.Live || it is PlayersContainerState.Archive }
        .stateIn(scope, SharingStarted.Eagerly, false)

    // A buffered SharedFlow rather than a StateFlow, so a command set from the main thread is not
    // conflated away before the player's collector runs.
    private val _playerCommandsFlow = MutableSharedFlow<ICurrentMonitorRepository.PlayerCommand>(extraBufferCapacity = 16)
    override val playerCommandsFlow: SharedFlow<ICurrentMonitorRepository.PlayerCommand> = _playerCommandsFlow

    override fun updatePlayersContainerState(state: PlayersContainerState) { playersContainerStateFlow.value = state }
    override fun updateActivePlayerType(type: PlayerType) { activePlayerTypeStateFlow.value = type }
    override fun updateVideoSize(size: Size) { videoSizeStateFlow.value = size }
    override fun updateP2PState(state: P2PState) { p2pPlayerStateFlow.value = state }
    override fun updatePlaybackSpeed(speed: PlaybackSpeed) { playbackSpeedStateFlow.value = speed }
    override fun updateAudioButtonState(state: PlayerAudioState) { playerAudioStateFlow.value = state }
    override fun setOnlyLocalCameraButtonsVisible(showOnlyLocalButtons: Boolean) { showOnlyLocalCameraButtonsFlow.value = showOnlyLocalButtons }
    override fun updateFullscreenButtonState(state: FullscreenButtonState) { fullscreenButtonStateFlow.value = state }
    /**
     * The command is assigned and left in place; unlike sendTimelineCommand, nothing resets it to
     * Default.
     */
    override fun timelineControlsSizeChanged() {
        containerCommandsFlow.value = ICurrentMonitorRepository.ContainerCommand.TimelineControlsSizeChanged()
    }

    /**
     * Flips open and close while keeping the axis, for example OpenVerticalFullscreen becomes
     * CloseVerticalFullscreen; the when covers all four states, so it is used as an expression
     * with no else branch.
     */
    override fun switchFullscreenButtonState() {
        fullscreenButtonStateFlow.value = when (fullscreenButtonStateFlow.value) {
            FullscreenButtonState.OpenHorizontalFullscreen -> FullscreenButtonState.CloseHorizontalFullscreen
            FullscreenButtonState.CloseHorizontalFullscreen -> FullscreenButtonState.OpenHorizontalFullscreen
            FullscreenButtonState.OpenVerticalFullscreen -> FullscreenButtonState.CloseVerticalFullscreen
            FullscreenButtonState.CloseVerticalFullscreen -> FullscreenButtonState.OpenVerticalFullscreen
        }
    }

    /**
     * tryEmit never suspends: it returns false and drops the command only when the 16-slot buffer
     * is full for a slow subscriber; with no subscribers, the command is not kept.
     */
    override fun switchAudioState() {
        _playerCommandsFlow.tryEmit(ICurrentMonitorRepository.PlayerCommand.SwitchAudioState)
    }

    override fun switchPlayState() {
        _playerCommandsFlow.tryEmit(ICurrentMonitorRepository.PlayerCommand.SwitchPlayState)
    }

    override fun fastForward() = jumpInArchive(JUMP_MS)

    override fun fastBackward() = jumpInArchive(-JUMP_MS)

    /**
     * Only acts in the archive; at Live it returns without effect. The jump starts from the
     * playback time, not the timeline position: at playback time 120000, fastForward stops a
     * scroll at Archive(130000), which through updateUserScrollingState also sets the playback
     * time to 130000. The result is not clamped to the archive's bounds.
     */
    private fun jumpInArchive(deltaMs: Long) {
        val position = timelinePositionStateFlow.value as? TimelinePosition.Archive ?: return
        updateUserScrollingState(UserScrollingState.ScrollStopped(position.copy(time = playbackTimeStateFlow.value + deltaMs)))
    }

    /**
     * Resets only the playback and position flows; selection, orientation, scroll state and the
     * player container flows keep their values.
     */
    override fun initDefaultPlayerValues() {
        _currentTimeFlow.value = -1L
        _playbackStateFlow.value = PlaybackState.Stopped
        _timelinePositionStateFlow.value = TimelinePosition.Live
        _timelineTime.value = Long.MAX_VALUE
    }

    /**
     * The date is stored before the command goes out, so a collector reacting to SelectNewDate
     * already sees it in selectedDateStateFlow.
     */
    override fun newDateSelected(date: Date) {
        _selectedDateStateFlow.value = date
        sendTimelineCommand(ICurrentMonitorRepository.TimelineCommand.SelectNewDate(date))
    }

    override fun updateTimelinePosition(position: TimelinePosition) {
        _timelinePositionStateFlow.value = position
    }

    override fun updateTimelineTime(time: Long) {
        _timelineTime.value = time
    }

    /**
     * Only sends the SetSelection command; timelineSelectionStateFlow changes only through
     * updateTimelineSelectionState.
     */
    override fun setSelection(selectionSide: SelectionSide, time: Long) {
        sendTimelineCommand(
            ICurrentMonitorRepository.TimelineCommand.SetSelection(
                selectionSide,
                time
            )
        )
    }

    /**
     * The playback time is written before the scroll state, so a collector reacting to the stopped
     * scroll already reads the new time; scroll states of other kinds, or stops at Live, leave it
     * untouched.
     */
    override fun updateUserScrollingState(state: UserScrollingState) {
        if (state is UserScrollingState.ScrollStopped && state.position is TimelinePosition.Archive) {
            updatePlaybackTime(state.position.time)
        }

        _userScrollingStateFlow.value = state
    }

    override fun updatePlaybackState(state: PlaybackState) {
        _playbackStateFlow.value = state
    }

    /**
     *  The function will not calculate size more often than every 500 mls.
     */
    private var lastSelection: Pair<Long, Long>? = null
    /**
     * The job now measuring a size; together with lastSelection it forms the throttle.
     */
    private var sizeUpdaterJob: Job? = null

    /**
     * With no running job, it stores the range and launches a job that measures it, publishes the
     * size and then holds for 500 ms. Calls made meanwhile only overwrite the pending range, so
     * for calls A, B and C within that window, A is measured, B is replaced by C, and C is
     * measured when the job ends. The job then counts as completed, so the nested call starts a
     * new job.
     */
    override fun calculateDownloadSize(
        startTime: Long,
        endTime: Long
    ) {
        if (sizeUpdaterJob == null || sizeUpdaterJob?.isCompleted == true) {
            lastSelection = startTime to endTime
            sizeUpdaterJob = scope.launch {
                // These names shadow the parameters; the value read is the one just stored above.
                val (startTime, endTime) = lastSelection ?: return@launch
                // Integer division truncates, so 61999 ms becomes 61 s.
                val startSeconds = startTime / 1000
                val endSeconds = endTime / 1000

                // Cleared before the archive call, so calls arriving during the query or the delay
                // register as a new pending range.
                lastSelection = null
                val fragmentSize = cameraRepository.getArchive()?.getArchiveFragmentSizeBytes(
                    startSeconds,
                    (endSeconds - startSeconds).toInt()
                ) ?: 0L
                _downloadFragmentSizeStateFlow.value = fragmentSize
                delay(500)
            }.also {
                it.invokeOnCompletion {
                    // A non-null cause means the job was cancelled or failed, and any pending
                    // range is then dropped without being measured.
                    if (it != null) {
                        return@invokeOnCompletion
                    }
                    val lastSelection = lastSelection ?: return@invokeOnCompletion
                    calculateDownloadSize(
                        lastSelection.first,
                        lastSelection.second
                    )
                }
            }
            return
        }

        // A repeat of the already pending range changes nothing.
        if (lastSelection?.first == startTime && lastSelection?.second == endTime) {
            return
        }

        lastSelection = startTime to endTime
    }

    /**
     * Fails with IllegalStateException when there is no archive. For selection 60000 to 90000, the
     * fragment starts at 60 s and lasts 30 s. The requested event is sent before the deletion, so
     * it is counted even when the deletion throws; an exception is logged, reported with
     * DeleteArchiveFragmentFailed and returned as a failure.
     */
    override suspend fun deleteArchiveFragment(): Result<Unit> {
        val archive = cameraRepository.getArchive()
            ?: return Result.failure(IllegalStateException("Archive is null"))
        val selection = timelineSelectionStateFlow.value
        return try {
            val duration = ((selection.rightTime - selection.leftTime) / 1000).toInt()
            analyticsSender.sendEvent(DeleteArchiveFragmentRequested(duration))
            archive.deleteArchiveFragment(
                selection.leftTime / 1000,
                duration
            )
            Result.success(Unit)
        } catch (e: Exception) {
            logE(TAG, "Delete archive fragment error", e)
            analyticsSender.sendEvent(DeleteArchiveFragmentFailed())
            Result.failure(e)
        }
    }

    /**
     * Fire-and-forget: the caller gets no result, and nothing happens when the archive is missing.
     */
    override fun downloadArchiveFragment() {
        scope.launch {
            val archive = cameraRepository.getArchive() ?: return@launch

            val selection = timelineSelectionStateFlow.value
            // Uses the same seconds conversion as deleteArchiveFragment, with the duration
            // truncated to whole seconds.
            val archiveUrl = archive.getDownloadArchiveFragmentUrl(
                selection.leftTime / 1000,
                ((selection.rightTime - selection.leftTime) / 1000).toInt()
            )
            // The file name comes from the selection start in the device locale and time zone, for
            // example "14-05_03-07-2024.mp4". Selections that start in the same minute get the
            // same name.
            val simpleDateFormat = SimpleDateFormat("HH-mm_dd-MM-yyyy", Locale.getDefault())
            exportRepository.downloadVideo(
                url = archiveUrl,
                name = simpleDateFormat.format(selection.leftTime) + ".mp4"
            )
        }
    }

    // Resets to Default right away so an equal command sent later is emitted again.
    private fun sendTimelineCommand(command: ICurrentMonitorRepository.TimelineCommand) {
        _timelineCommandsFlow.value = command
        _timelineCommandsFlow.value = ICurrentMonitorRepository.TimelineCommand.Default
    }

    companion object {
        /**
         * Log tag passed to logE when a fragment deletion fails.
         */
        const val TAG = "CurrentMonitorRepository"
        /**
         * Step in milliseconds for fastForward and fastBackward, which is 10 seconds.
         */
        private const val JUMP_MS = 10_000L
    }
}
