/*
 * Holds the per-monitor screen state as StateFlows, plus two event streams: one for commands to
 * the timeline and one for errors. Callers write through the update, set and switch methods, and
 * consumers collect the read-only views. Several setters change more than one flow. Setting
 * selection mode to None clears the selection, while any other mode forces the timeline to full
 * height. Turning PTZ off outside live sends a jump-to-live command. Changing archive mode clears
 * the record. A scroll that stops at an archive position moves playback time. The derived flows at
 * the end need no calls, but the microphone flag follows the player only while
 * updateIsSoundEnabled is being collected.
 */
package io.evsavan.zalravio.monitor.presentation.monitorStateManager

import io.evsavan.common.log.logde
import io.evsavan.zalravio.monitor.domain.model.DownloadState
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerType
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.records.domain.model.RecordDomain
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection
import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * A Selection initial mode starts the screen with scrolling in progress and a default download
 * selection mode; every other mode starts with scrolling stopped and no selection mode.
 */
class MonitorStateManager(
    initialFullscreen: Boolean = false,
    initialMode: MonitorInitMode,
    val debugTraceId: String = "moninit-unknown",
) {

    private val _fullscreenStateFlow = MutableStateFlow(initialFullscreen)
    /**
     * This is the mutable flow itself, so callers can write it directly as well as through
     * setFullscreen.
     */
    val fullscreenStateFlow = _fullscreenStateFlow

    private val _archiveModeStateFlow = MutableStateFlow(ArchiveMode.CLOUD)
    /**
     * This is also exposed as the mutable flow, and a direct write skips the record reset that
     * setArchiveMode performs.
     */
    val archiveModeStateFlow = _archiveModeStateFlow

    /**
     * The value stays -1 until updatePlaybackTime runs or a scroll stops at an archive position.
     */
    private val _playbackTimeStateFlow = MutableStateFlow(-1L)
    val playbackTimeStateFlow: StateFlow<Long> = _playbackTimeStateFlow

    private val _timelineFullHeightFraction = MutableStateFlow(1f)
    val timelineFullHeightFraction: StateFlow<Float> = _timelineFullHeightFraction

    private val _playbackStateFlow = MutableStateFlow<PlaybackState>(PlaybackState.Stopped)
    val playbackStateFlow: StateFlow<PlaybackState> = _playbackStateFlow

    private val _recordStateFlow = MutableStateFlow<RecordDomain?>(null)
    val recordStateFlow: StateFlow<RecordDomain?> = _recordStateFlow

    /**
     * With no replay, a command emitted while nothing collects is lost. A buffer of one with
     * DROP_OLDEST means tryEmit never suspends or fails, but a slow collector may see only the
     * newest of two quick commands, for example only JumpToLive after a JumpToTime.
     */
    private val _timelineCommandsFlow = MutableSharedFlow<TimelineCommand>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val timelineCommandsFlow = _timelineCommandsFlow.asSharedFlow()

    /**
     * A pair of Long.MIN_VALUE ends is the empty selection, both here and when selection mode is
     * set back to None.
     */
    private val _timelineSelectionStateFlow =
        MutableStateFlow(TimelineSelection(Long.MIN_VALUE, Long.MIN_VALUE))
    val timelineSelectionStateFlow: StateFlow<TimelineSelection> = _timelineSelectionStateFlow

    private val _timelinePositionStateFlow = MutableStateFlow<TimelinePosition>(TimelinePosition.Live)
    val timelinePositionStateFlow: StateFlow<TimelinePosition> = _timelinePositionStateFlow

    private val _timelineTime = MutableStateFlow(-1L)
    val timelineTimeStateFlow: StateFlow<Long> = _timelineTime

    private val _ptzControlMode = MutableStateFlow(false)
    val ptzControlMode: StateFlow<Boolean> = _ptzControlMode

    /**
     * This relies on declaration order: the position flow above is already initialised, so
     * ScrollStopped starts at Live.
     */
    private val _userScrollingStateFlow = MutableStateFlow<UserScrollingState>(
        if (initialMode is MonitorInitMode.Selection) UserScrollingState.Scrolling else {
            UserScrollingState.ScrollStopped(timelinePositionStateFlow.value)
        }
    )
    val userScrollingStateFlow: StateFlow<UserScrollingState> = _userScrollingStateFlow

    private val _timelineSelectionModeStateFlow =
        MutableStateFlow<TimelineSelectionMode>(
            if (initialMode is MonitorInitMode.Selection) {
                TimelineSelectionMode.Download()
            } else {
                TimelineSelectionMode.None
            },
        )
    val timelineSelectionModeStateFlow = _timelineSelectionModeStateFlow.asStateFlow()

    /**
     * Uses the same buffering as the timeline commands, so an error raised with no collector is
     * dropped rather than kept for a later subscriber.
     */
    private val _errorEvents = MutableSharedFlow<ErrorEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val errorEvents = _errorEvents.asSharedFlow()

    private val _downloadStateFlow = MutableStateFlow<DownloadState?>(null)
    val downloadStateFlow = _downloadStateFlow.asStateFlow()

    private val _lensFlipAvailableStateFlow = MutableStateFlow(false)
    val lensFlipAvailableStateFlow: StateFlow<Boolean> = _lensFlipAvailableStateFlow

    private val _showCameraphonePreviewStateFlow = MutableStateFlow(false)
    val showCameraphonePreviewStateFlow: StateFlow<Boolean> = _showCameraphonePreviewStateFlow

    private val _isP2PStateFlow = MutableStateFlow(false)
    val isP2PStateFlow: StateFlow<Boolean> = _isP2PStateFlow

    private val _activePlayerTypeStateFlow = MutableStateFlow<PlayerType>(PlayerType.None)
    val activePlayerTypeStateFlow: StateFlow<PlayerType> = _activePlayerTypeStateFlow

    /**
     * This flow is private and reaches consumers only as the microphone flag in
     * isHardwareAvailable; updateIsSoundEnabled is its only writer.
     */
    private val _isSoundEnabledStateFlow = MutableStateFlow(false)

    private val _isSoundOnStateFlow = MutableStateFlow(false)
    val isSoundOnStateFlow: StateFlow<Boolean> = _isSoundOnStateFlow

    private val _isCameraActiveStateFlow = MutableStateFlow(true)
    val isCameraActiveStateFlow: StateFlow<Boolean> = _isCameraActiveStateFlow

    private val _isTimelineInactiveStateFlow = MutableStateFlow(false)
    val isTimelineInactiveStateFlow: StateFlow<Boolean> = _isTimelineInactiveStateFlow

    /**
     * The second lens, microphone and sound of the camera as the players see them.
     */
    val isHardwareAvailable: Flow<HardwareState> = combine(
        lensFlipAvailableStateFlow,
        _isSoundEnabledStateFlow,
        isSoundOnStateFlow,
    ) { lens, mic, soundOn -> HardwareState(lens, mic, soundOn) }

    /**
     * Zoom goes back to default on the first position and whenever the timeline enters or leaves
     * live.
     */
    val zoomResetEvents: Flow<Unit> = timelinePositionStateFlow
        .map { it is TimelinePosition.Live }
        .distinctUntilChanged()
        .map { }

    /**
     * Each jump-to-live command sent to the timeline, seen by a player as one event.
     */
    val jumpToLiveEvents: Flow<Unit> = timelineCommandsFlow
        .filter { it is TimelineCommand.JumpToLive }
        .map { }

    fun updateActivePlayerType(playerType: PlayerType) {
        _activePlayerTypeStateFlow.value = playerType
    }

    /**
     * Sound can be switched only while a player is active.
     */
    suspend fun updateIsSoundEnabled() {
        // The collect does not return while the caller's coroutine runs, so the caller must launch
        // this in its own scope. Each player type maps to a flag: None gives false and any other
        // type gives true, and until collection starts the flag stays false.
        activePlayerTypeStateFlow.collect { _isSoundEnabledStateFlow.value = it != PlayerType.None }
    }

    fun updateDownloadState(state: DownloadState?) {
        _downloadStateFlow.value = state
    }

    /**
     * Passing null for initialSelection keeps whatever selection is already stored.
     */
    fun setTimelineSelectionMode(
        mode: TimelineSelectionMode,
        initialSelection: TimelineSelection? = null,
    ) {
        _timelineSelectionModeStateFlow.value = mode
        // None clears the selection and returns early, leaving the height fraction unchanged.
        if (mode is TimelineSelectionMode.None) {
            _timelineSelectionStateFlow.value =
                TimelineSelection(Long.MIN_VALUE, Long.MIN_VALUE)
            return
        }
        // Any active selection mode shows the timeline at full height before the optional initial
        // selection is applied.
        setTimelineFullHeightFraction(1f)
        if (initialSelection != null) {
            _timelineSelectionStateFlow.value = initialSelection
        }
    }

    fun switchPtzControlMode(on: Boolean) {
        _ptzControlMode.value = on
        // Only switching off while away from live triggers a jump; switching on never sends a
        // command.
        if (on.not() && timelinePositionStateFlow.value !is TimelinePosition.Live) {
            jumpToLive()
        }
    }

    fun updateTimelineSelectionState(selection: TimelineSelection) {
        _timelineSelectionStateFlow.value = selection
    }

    fun updatePlaybackTime(time: Long) {
        _playbackTimeStateFlow.value = time
    }

    private fun sendTimelineCommand(command: TimelineCommand) {
        // The result of tryEmit is ignored; with the drop-oldest buffer above it cannot report
        // failure.
        _timelineCommandsFlow.tryEmit(command)
    }

    fun newDateSelected(date: Date) {
        sendTimelineCommand(TimelineCommand.SelectNewDate(date))
    }

    fun updateTimelinePosition(position: TimelinePosition) {
        _timelinePositionStateFlow.value = position
    }

    fun updateTimelineTime(time: Long) {
        _timelineTime.value = time
    }

    fun setSelection(selectionSide: SelectionSide, time: Long) {
        sendTimelineCommand(TimelineCommand.SetSelection(selectionSide, time))
    }

    /**
     * The error is emitted before the jump command. The command goes straight to
     * sendTimelineCommand, so the jumpToLive debug log is not written on this path.
     */
    fun onArchiveError() {
        _errorEvents.tryEmit(ErrorEvent.ArchiveIsUnavailable)
        sendTimelineCommand(TimelineCommand.JumpToLive)
    }

    fun jumpToLive() {
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit traceId=$debugTraceId stage=monitorStateManager_jumpToLive")
        }
        sendTimelineCommand(TimelineCommand.JumpToLive)
    }

    fun updateUserScrollingState(state: UserScrollingState) {
        // A stop at an archive position copies its time into playback time before the scroll state
        // is published, so collectors of the scroll state already see the new playback time. Stops
        // at live leave playback time as it was.
        if (state is UserScrollingState.ScrollStopped) {
            val scrollStopped = state
            if (scrollStopped.position is TimelinePosition.Archive) {
                updatePlaybackTime(scrollStopped.position.time)
            }
        }
        _userScrollingStateFlow.value = state
    }

    fun updatePlaybackState(state: PlaybackState) {
        _playbackStateFlow.value = state
    }

    fun setFullscreen(value: Boolean) {
        _fullscreenStateFlow.value = value
    }

    fun setArchiveMode(value: ArchiveMode) {
        // The record is cleared first, so an observer reacting to the new archive mode never sees
        // the previous mode's record.
        _recordStateFlow.value = null
        _archiveModeStateFlow.value = value
    }

    fun jumpToTime(time: Date) {
        sendTimelineCommand(TimelineCommand.JumpToTime(time))
    }

    fun setTimelineFullHeightFraction(fraction: Float) {
        _timelineFullHeightFraction.value = fraction
    }

    /**
     * Passing null clears the current record in the same way setArchiveMode does.
     */
    fun startRecordPlayback(record: RecordDomain?) {
        _recordStateFlow.value = record
    }

    fun onRecordPlaybackEnded() {
        // The end of playback travels on the error channel, so it shares that channel's
        // drop-if-no-collector behaviour.
        _errorEvents.tryEmit(ErrorEvent.PlaybackEnded)
    }

    /**
     * This is built only by isHardwareAvailable, from the lens flag, the private sound-enabled
     * flag and the sound-on flag, in that order.
     */
    data class HardwareState(
        val isSecondLensAvailable: Boolean,
        val isMicAvailable: Boolean,
        val isSoundOn: Boolean,
    )

    /**
     * Commands the timeline must act on once rather than hold as state; they reach it through
     * timelineCommandsFlow.
     */
    sealed interface TimelineCommand {
        data object JumpToLive : TimelineCommand

        data class SetSelection(
            val selectionSide: SelectionSide,
            val time: Long,
        ) : TimelineCommand

        data class JumpToTime(val time: Date) : TimelineCommand

        data class SelectNewDate(val date: Date) : TimelineCommand
    }

    sealed interface ErrorEvent {
        data object ArchiveIsUnavailable : ErrorEvent
        data object PlaybackEnded : ErrorEvent
    }

    companion object {
        const val TAG = "CurrentMonitorRepository"
    }
}
