package io.evsavan.zalravio.timeline.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.getTimeDurationString
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.ArchiveFragmentsCacheState
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManager
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.presentation.models.LiveState
import io.evsavan.zalravio.timeline.presentation.models.TimeViewState
import io.evsavan.zalravio.timeline.presentation.models.TimelineInitMode
import io.evsavan.zalravio.timeline.presentation.models.TimelineSelection

import java.util.Calendar
import java.util.Date

import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * cameraId and monitorInitMode come at creation time through Factory, while Dagger supplies the
 * other dependencies.
 */
class TimelineViewModel @AssistedInject constructor(
    monitorStateManagerProvider: MonitorStateManagerProvider,
    private val archiveFacade: ArchiveFacade,
    private val cameraFacade: CameraFacade,
    private val resourceManager: ResourceManager,
    @Assisted("cameraId") private val cameraId: String,
    @Assisted("monitorInitMode") private val monitorInitMode: MonitorInitMode?,
) : ViewModel() {
    /**
     * Set to true on the first Connecting playback state seen by toLiveState, so PlayerConnecting
     * can be reported only once for this view model; nothing here resets it.
     */
    private var playersVideoInitialized = false
    /**
     * Mirrors the camera's isOnline from getCameraFlow; because it starts false, the live state
     * stays RemoteCameraOffline until the camera flow reports online.
     */
    private var remoteCameraIsStreaming = false

    /**
     * Looked up by cameraId; every position, scrolling, playback and selection value this class
     * reads or updates goes through this manager.
     */
    private val monitorStateManager: MonitorStateManager = monitorStateManagerProvider.get(cameraId)
    val debugTraceId: String = monitorStateManager.debugTraceId
    /**
     * Gets the camera's archive fragments flow and viewModelScope; requestModels passes the target
     * time on to it through setTime.
     */
    private val timelineModelsDataSource: TimelineModelsDataSource =
        TimelineModelsDataSource(resourceManager, cameraId, archiveFacade.getArchiveFragmentsFlow(cameraId), viewModelScope)

    /**
     * Starts as RemoteCameraOffline and is only replaced inside calculateLiveState when a
     * different value is computed.
     */
    private val _liveStateFlow = MutableStateFlow<LiveState>(LiveState.RemoteCameraOffline)
    val liveStateFlow = _liveStateFlow.asStateFlow()
    val fullHeightFractionStateFlow: StateFlow<Float> = monitorStateManager.timelineFullHeightFraction
    /**
     * Seeded from the live state's initial value, so the first view state is
     * Live(RemoteCameraOffline).
     */
    private val _timeViewStateFlow =
        MutableStateFlow<TimeViewState>(TimeViewState.Live(liveStateFlow.value))
    val timeViewStateFlow = _timeViewStateFlow.asStateFlow()
    /**
     * Holds -1 before any position is collected, 0 while Live, and the archive or divider end time
     * otherwise; getTimeWith treats any value of 0 or less as no timeline time.
     */
    private val _timelineTime = MutableStateFlow(-1L)
    val timelineTime = _timelineTime.asStateFlow()
    val currentTimeFlow = monitorStateManager.playbackTimeStateFlow
    val timelineSelectionModeStateFlow = monitorStateManager.timelineSelectionModeStateFlow

    /**
     * True only when the position is Live and the user is not scrolling; Eagerly with an initial
     * true makes value readable at once inside calculateLiveState.
     */
    private val timelineIsPlayingLiveState = combine(
        monitorStateManager.timelinePositionStateFlow,
        monitorStateManager.userScrollingStateFlow
    ) { timelinePositionStateFlow, userScrollingStateFlow ->
        timelinePositionStateFlow is TimelinePosition.Live && userScrollingStateFlow is UserScrollingState.ScrollStopped
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * With replay 0 and no buffer, an event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<Event>(replay = 0)
    val events = _events.asSharedFlow()

    val initialMode: TimelineInitMode = cameraFacade.getCamera(cameraId).let { camera ->
        if (camera != null) {
            val currentTime = System.currentTimeMillis()
            // Oldest time the archive can hold, e.g. with archiveLengthDays 7 it is now minus
            // 604,800,000 ms.
            val archiveStartTime =
                currentTime - camera.archiveLengthDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds

            val initialMode = when (monitorInitMode) {
                is MonitorInitMode.Archive -> {
                    if (camera.isArchiveAvailable) {
                        // An archive request older than the archive start is moved forward to that
                        // start, e.g. asking for 10 days back on a 7-day archive opens at now
                        // minus 7 days.
                        val correctedInitialTime = max(monitorInitMode.initialTime, archiveStartTime)
                        TimelineInitMode.Archive(correctedInitialTime)
                    } else {
                        TimelineInitMode.Live
                    }
                }

                is MonitorInitMode.Selection -> {
                    // A selection is not clamped like an archive time: it is kept only if its
                    // start is strictly after the archive start, otherwise the timeline opens
                    // live.
                    if (camera.isArchiveAvailable && archiveStartTime < monitorInitMode.startTime) {
                        TimelineInitMode.Selection(monitorInitMode.startTime, monitorInitMode.endTime)
                    } else {
                        TimelineInitMode.Live
                    }
                }

                else -> {
                    TimelineInitMode.Live
                }
            }

            if (MonitorInitDebugLogger.enabled) {
                logde(
                    "MonInit traceId=$debugTraceId " +
                        "stage=timelineVm_resolveInitialMode cameraAvailable=true " +
                        "cameraArchiveAvailable=${camera.isArchiveAvailable} " +
                        "archiveLengthDays=${camera.archiveLengthDays} " +
                        "monitorInitMode=$monitorInitMode resolvedInitialMode=$initialMode",
                )
            }
            initialMode
        } else {
            // With no camera known, the requested mode is used as given, without availability or
            // archive-length checks.
            val initialMode = when (monitorInitMode) {
                is MonitorInitMode.Archive -> {
                    TimelineInitMode.Archive(monitorInitMode.initialTime)
                }

                is MonitorInitMode.Selection -> {
                    TimelineInitMode.Selection(monitorInitMode.startTime, monitorInitMode.endTime)
                }

                else -> {
                    TimelineInitMode.Live
                }
            }
            if (MonitorInitDebugLogger.enabled) {
                logde(
                    "MonInit traceId=$debugTraceId " +
                        "stage=timelineVm_resolveInitialMode cameraAvailable=false " +
                        "monitorInitMode=$monitorInitMode resolvedInitialMode=$initialMode",
                )
            }
            initialMode
        }
    }

    init {
        if (MonitorInitDebugLogger.enabled) {
            logde(
                "MonInit traceId=$debugTraceId stage=timelineVm_ctor cameraId=$cameraId " +
                    "monitorInitMode=$monitorInitMode initialMode=$initialMode",
            )
        }
        handleInitialMode()
        listenCurrentMonitorStates()
        listenCameraStates()
    }

    /**
     * Live starts models at the current time right away; archive and selection wait for the
     * fragments cache at their start time first.
     */
    private fun handleInitialMode() {
        viewModelScope.launch {
            if (MonitorInitDebugLogger.enabled) {
                logde("MonInit traceId=$debugTraceId stage=timelineVm_handleInitialMode_start initialMode=$initialMode")
            }
            if (initialMode is TimelineInitMode.Live) {
                if (MonitorInitDebugLogger.enabled) {
                    logde("MonInit traceId=$debugTraceId stage=timelineVm_handleInitialMode_requestModelsLive")
                }
                requestModels(System.currentTimeMillis())
            } else {
                // The Live branch cannot be reached inside this else, but it keeps the when
                // exhaustive over TimelineInitMode.
                val initialTime = when (initialMode) {
                    is TimelineInitMode.Archive -> initialMode.time
                    is TimelineInitMode.Live -> System.currentTimeMillis()
                    is TimelineInitMode.Selection -> initialMode.startTime
                }

                if (MonitorInitDebugLogger.enabled) {
                    logde(
                        "MonInit traceId=$debugTraceId stage=timelineVm_handleInitialMode_waitCache " +
                            "initialTime=$initialTime",
                    )
                }
                // Poll until the fragments cache for the initial time is no longer loading
                while (archiveFacade.getFragmentsCacheState(cameraId, Date(initialTime)).isAwaiting) {
                    // Checks every 500 ms with no limit on attempts; the loop ends when the state
                    // stops awaiting or viewModelScope is cancelled.
                    delay(500)
                }
                // Read once more after the loop so the branch below works on a settled state.
                val cacheState = archiveFacade.getFragmentsCacheState(cameraId, Date(initialTime))
                if (MonitorInitDebugLogger.enabled) {
                    logde(
                        "MonInit traceId=$debugTraceId stage=timelineVm_handleInitialMode_cacheResolved " +
                            "initialTime=$initialTime cacheState=$cacheState",
                    )
                }
                // Available opens the models at the requested time, Failed falls back to the
                // current time, and any other settled state requests no models here.
                if (cacheState is ArchiveFragmentsCacheState.Available) {
                    if (MonitorInitDebugLogger.enabled) {
                        logde(
                            "MonInit traceId=$debugTraceId stage=timelineVm_handleInitialMode_requestModelsArchive " +
                                "initialTime=$initialTime",
                        )
                    }
                    requestModels(initialTime)
                } else if (cacheState == ArchiveFragmentsCacheState.Failed) {
                    if (MonitorInitDebugLogger.enabled) {
                        logde(
                            "MonInit traceId=$debugTraceId stage=timelineVm_handleInitialMode_cacheFailedFallbackToLive",
                        )
                    }
                    requestModels(System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * Starts three child collectors under one viewModelScope job: camera online state, timeline
     * position, and the live-playing flag.
     */
    private fun listenCameraStates() {
        viewModelScope.launch {
            launch {
                cameraFacade.getCameraFlow(cameraId)
                    .mapNotNull {
                        it?.isOnline
                    }
                    .distinctUntilChanged()
                    .collectLatest {
                        setRemoteCameraIsStreaming(it)
                    }
            }
            launch {
                monitorStateManager.timelinePositionStateFlow.collect { timelinePosition ->
                    when (timelinePosition) {
                        is TimelinePosition.Live -> {
                            // The live view shows the current live state, and timelineTime 0 tells
                            // getTimeWith to fall back to the current time.
                            _timeViewStateFlow.value = TimeViewState.Live(liveStateFlow.value)
                            _timelineTime.value = 0L
                        }

                        is TimelinePosition.Archive -> {
                            _timeViewStateFlow.value = TimeViewState.Archive(timelinePosition.time)
                            _timelineTime.value = timelinePosition.time
                        }

                        is TimelinePosition.Divider -> {
                            // The divider shows the length of the gap and moves timelineTime to
                            // the gap's end.
                            _timeViewStateFlow.value = TimeViewState.Divider(getDividerText(timelinePosition.startTime, timelinePosition.endTime))
                            _timelineTime.value = timelinePosition.endTime
                        }
                    }
                    if (MonitorInitDebugLogger.enabled) {
                        logde(
                            "MonInit traceId=$debugTraceId stage=timelineVm_timelinePositionCollected " +
                                "timelinePosition=$timelinePosition " +
                                "timelineTime=${_timelineTime.value} timeViewState=${_timeViewStateFlow.value}",
                        )
                    }
                    // Runs after every position so the live state is recomputed as soon as the
                    // timeline returns to Live.
                    calculateLiveState()
                }
            }
            launch {
                timelineIsPlayingLiveState.collectLatest {
                    calculateLiveState()
                }
            }
        }
    }

    /**
     * Takes the day from timelineTime (or today when it is 0 or less) and replaces only hour and
     * minute; seconds and milliseconds stay from that base, e.g. base 14:37:12.500 with 9 and 5
     * gives 09:05:12.500 on the same day.
     */
    fun getTimeWith(hour: Int, minute: Int): Long {
        return Calendar.getInstance()
            .also {
                if (timelineTime.value > 0L) {
                    it.timeInMillis = timelineTime.value
                }
                it[Calendar.HOUR_OF_DAY] = hour
                it[Calendar.MINUTE] = minute
            }.timeInMillis
    }

    private fun listenCurrentMonitorStates() {
        viewModelScope.launch {
            launch {
                // Any playback change may change the live status, e.g. Connecting to Playing.
                monitorStateManager.playbackStateFlow.collectLatest {
                    calculateLiveState()
                }
            }
            launch {
                // Uses collect, not collectLatest, so each emit finishes before the next command
                // is handled; with no buffer, emit waits until the current collectors take the
                // event.
                monitorStateManager.timelineCommandsFlow.collect {
                    when (it) {
                        is MonitorStateManager.TimelineCommand.SelectNewDate -> {
                            _events.emit(Event.SelectDate(it.date))
                        }

                        is MonitorStateManager.TimelineCommand.SetSelection -> {
                            _events.emit(Event.SetSelection(it.selectionSide, it.time))
                        }

                        MonitorStateManager.TimelineCommand.JumpToLive -> {
                            if (MonitorInitDebugLogger.enabled) {
                                logde(
                                    "MonInit traceId=$debugTraceId stage=timelineVm_timelineCommand_jumpToLive",
                                )
                            }
                            _events.emit(Event.JumpToLive)
                        }

                        is MonitorStateManager.TimelineCommand.JumpToTime -> {
                            // The command carries a Date; the event passes it on as epoch
                            // milliseconds.
                            _events.emit(Event.JumpToTime(it.time.time))
                        }
                    }
                }
            }
        }
    }

    /**
     * Records online state and recomputes at once, so a camera going offline shows
     * RemoteCameraOffline without waiting for another state change.
     */
    internal fun setRemoteCameraIsStreaming(isStreaming: Boolean) {
        remoteCameraIsStreaming = isStreaming
        calculateLiveState()
    }

    /**
     * Does nothing unless the timeline is at Live and not being scrolled, so liveStateFlow keeps
     * its last value during archive viewing or scrolling. Offline gives RemoteCameraOffline;
     * online maps the current playback state.
     */
    internal fun calculateLiveState() {
        if (timelineIsPlayingLiveState.value) {
            val newLiveState = if (remoteCameraIsStreaming) {
                if (timelineIsPlayingLiveState.value) {
                    toLiveState(monitorStateManager.playbackStateFlow.value)
                } else {
                    LiveState.PlayerPlaying
                }
            } else {
                LiveState.RemoteCameraOffline
            }

            // Writes only on change; the time view is refreshed only while the manager's position
            // is Live, so an archive or divider view is not overwritten.
            if (liveStateFlow.value != newLiveState) {
                _liveStateFlow.value = newLiveState

                if (monitorStateManager.timelinePositionStateFlow.value is TimelinePosition.Live) {
                    _timeViewStateFlow.value = TimeViewState.Live(newLiveState)
                }
            }
        }
    }

    /**
     * Maps every playback state to PlayerPlaying except the first Connecting, which flips
     * playersVideoInitialized. The call therefore changes state: if calculateLiveState runs twice
     * while still Connecting, the first call returns PlayerConnecting and the second
     * PlayerPlaying.
     */
    private fun toLiveState(state: PlaybackState) = when (state) {
        PlaybackState.Stopped -> {
            LiveState.PlayerPlaying
        }

        PlaybackState.Connecting -> {
            if (playersVideoInitialized) {
                LiveState.PlayerPlaying
            } else {
                playersVideoInitialized = true
                LiveState.PlayerConnecting
            }
        }

        PlaybackState.Paused -> {
            LiveState.PlayerPlaying
        }

        PlaybackState.Playing -> {
            LiveState.PlayerPlaying
        }

        PlaybackState.Buffering -> {
            LiveState.PlayerPlaying
        }
    }

    /**
     * When a cached preview image fails to load, asks the archive facade to refresh that preview
     * key for this camera.
     */
    fun onLoadCachedImageError(cacheKey: PreviewCacheKey) {
        viewModelScope.launch {
            archiveFacade.refreshArchivePreview(cameraId, cacheKey)
        }
    }

    /**
     * Exposes the data source's flow directly; the models follow the last time given to
     * requestModels.
     */
    val timelineItemModels
        get() = timelineModelsDataSource.timelineItemModelsStateFlow

    fun requestModels(time: Long) {
        timelineModelsDataSource.setTime(time)
    }

    /**
     * Writes flow straight into the manager; the position and scrolling updates come back here
     * through timelinePositionStateFlow and userScrollingStateFlow.
     */
    fun onTimelineTimeChanged(time: Long) {
        monitorStateManager.updateTimelineTime(time)
    }

    fun onTimelinePositionChanged(position: TimelinePosition) {
        monitorStateManager.updateTimelinePosition(position)
    }

    fun onUserScrollingStateChanged(state: UserScrollingState) {
        monitorStateManager.updateUserScrollingState(state)
    }

    fun handleSelectionState(timelineSelection: TimelineSelection) {
        // The update runs in viewModelScope, so it is cancelled if the view model is cleared
        // first.
        viewModelScope.launch {
            monitorStateManager.updateTimelineSelectionState(timelineSelection)
        }
    }

    fun getDefaultModelPayload() =
        timelineModelsDataSource.getDefaultModelPayloadWithProgress()

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("cameraId") cameraId: String,
            @Assisted("monitorInitMode") monitorInitMode: MonitorInitMode?,
        ): TimelineViewModel
    }

    /**
     * One-shot instructions for the view, produced only from MonitorStateManager timeline
     * commands.
     */
    sealed interface Event {
        data class SelectDate(val date: Date) : Event
        data class JumpToTime(val time: Long) : Event
        data class SetSelection(val selectionSide: SelectionSide, val time: Long) : Event
        data object JumpToLive : Event
    }

    /**
     * Passes the gap length in milliseconds for formatting, e.g. a start at 10:00 and an end at
     * 10:45 give 2,700,000 ms.
     */
    internal fun getDividerText(
        startDividerTime: Long,
        endDividerTime: Long
    ): String = getTimeDurationString(
        endDividerTime - startDividerTime,
        resourceManager
    )
}
