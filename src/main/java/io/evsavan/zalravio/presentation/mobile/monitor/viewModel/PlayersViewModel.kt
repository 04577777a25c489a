/*
 * Drives the video area of the per-camera monitor screen. It merges camera, timeline and shared
 * monitor flows into one immutable State that the UI reads, and decides what to show: VLC for the
 * live position, ExoPlayer for archive positions, or a still preview. Long-lived collectors
 * started in init feed State. Timeline scroll stops go through onUserScrollStopped, which prepares
 * a player and hands it to updateCurrentPlayerStateManager; that method's state collector then
 * recomputes view visibility and control focus. onPause and onResume gate playback starts.
 * Push-to-talk runs in order: record, fetch upload URLs, upload, send the play command, then wait
 * for a camera status or a timeout.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.MediaStore
import android.util.Size
import android.widget.FrameLayout
import androidx.compose.ui.geometry.Offset
import androidx.media3.ui.PlayerView
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.addTimeInterval
import io.evsavan.zalravio.application.utils.date.toDateTimeString
import io.evsavan.zalravio.application.utils.date.toKotlinInstant
import io.evsavan.zalravio.application.utils.permissions.PermissionsChecker
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.GetPushToTalkUploadUrlsUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.PlayAudioWithResponseUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.PttPlaybackStatus
import io.evsavan.zalravio.cameraControls.domain.usecase.UploadPttAudioUseCase
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase
import io.evsavan.zalravio.cameras.domain.useCase.archiveFragments.GetArchivePlaylistUrlUseCase
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.monitor.presentation.model.PlaybackSpeed
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlaybackUiState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPreviewState
import io.evsavan.zalravio.monitor.presentation.model.PlayerType
import io.evsavan.zalravio.monitor.presentation.model.PlayersContainerState
import io.evsavan.zalravio.monitor.presentation.model.PreviewType
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ArchivePlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ExoPlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.LivePlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager
import io.evsavan.zalravio.presentation.mobile.monitor.domain.ArchiveExportCoordinator
import io.evsavan.zalravio.presentation.mobile.monitor.ptt.PttAudioRecorder
import io.evsavan.zalravio.presentation.mobile.monitor.ptt.RecordingStartResult
import io.evsavan.zalravio.records.domain.model.RecordDomain
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.data.scrubPreview.ScrubPreviewCache
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.zalravio.timeline.domain.scrubPreview.ScrubPreviewController
import io.evsavan.zalravio.timeline.domain.scrubPreview.ScrubPreviewFrameInfo
import io.zalravio.kmpdomain.models.archive.CreateArchiveExportRequest
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.videolan.libvlc.util.VLCVideoLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * An instance is created per camera through Factory with the assisted cameraId. The camera flow,
 * the monitor state manager and the scrub preview cache cleanup are all looked up by that id.
 */
class PlayersViewModel @AssistedInject constructor(
    @ApplicationContext private val context: Context,
    private val resourceManager: ResourceManager,
    monitorStateManagerProvider: MonitorStateManagerProvider,
    private val cameraFacade: CameraFacade,
    private val archiveFacade: ArchiveFacade,
    private val permissionsChecker: PermissionsChecker,
    private val clearArchiveUseCase: ClearArchiveUseCase,
    private val exoPlayerStateManager: ExoPlayerStateManager,
    private val vlcPlayerStateManager: VlcPlayerStateManager,
    private val getCameraControlsFlowUseCase: GetCameraControlsFlowUseCase,
    private val getArchivePlaylistUrlUseCase: GetArchivePlaylistUrlUseCase,
    private val getPushToTalkUploadUrlsUseCase: GetPushToTalkUploadUrlsUseCase,
    private val uploadPttAudioUseCase: UploadPttAudioUseCase,
    private val playAudioWithResponseUseCase: PlayAudioWithResponseUseCase,
    private val pttAudioRecorder: PttAudioRecorder,
    private val archiveExportCoordinator: ArchiveExportCoordinator,
    private val scrubPreviewController: ScrubPreviewController,
    private val scrubPreviewCache: ScrubPreviewCache,
    @Assisted("cameraId") private val cameraId: String,
) : ScreenModel {
    /**
     * Source of the timeline, fullscreen, PTZ, selection-mode and zoom-reset flows. This class
     * also writes back to it: playback state, playback time, selection mode and fullscreen.
     */
    private val monitorStateManager = monitorStateManagerProvider.get(cameraId)
    /**
     * Every change to this value goes through updateState, which builds the new State from the
     * current one with a copy.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()
    /**
     * The manager that owns playback right now, or null while a still preview is shown. Only
     * updateCurrentPlayerStateManager assigns it, and it stops the previous manager first.
     */
    private var currentPlayerStateManager: PlayerStateManager? = null

    /**
     * Set when a start was requested, or playback was interrupted, while the screen was not
     * resumed. onResume plays the current manager if the flag is set, then resets it to false.
     */
    private var needStartPlaybackWhenResumed = false
    /**
     * True only between onResume and onPause. It gates automatic play() calls and live restarts,
     * so nothing starts while the screen is in the background.
     */
    private var playStartAvailable = false
    /**
     * Becomes true the first time a Connecting state is mapped and is never reset. After that,
     * later Connecting states map to VideoLoading instead of InitialConnecting.
     */
    private var playersVideoInitialized = false
    /**
     * Records that a long press raised the speed to X2. onPlayerLongClickStop restores NORMAL only
     * when this flag is set.
     */
    private var longClickInProgress = false
    /**
     * Which content the container shows. It is Unknown until the first timeline event, then Live,
     * Archive or Preview. Each new value re-runs updateViewsVisibility through the collector in
     * init.
     */
    private val containerStateFlow = MutableStateFlow<PlayersContainerState>(
        PlayersContainerState.Unknown
    )
    /**
     * Follows the type of the current manager. It filters which player's video size and playback
     * time reach State and the monitor manager.
     */
    private val activePlayerTypeStateFlow = MutableStateFlow<PlayerType>(PlayerType.None)
    /**
     * Holds the video size of the active player only, and is reset to null when no player is
     * active.
     */
    private val videoSizeStateFlow = MutableStateFlow<Size?>(null)
    /**
     * The single buffer slot lets tryEmit succeed from a drag callback without suspending. If the
     * slot is still occupied, tryEmit returns false and that value is dropped.
     */
    private val _progressFlow = MutableSharedFlow<Float>(extraBufferCapacity = 1)
    /**
     * Replaced each time deviceId changes, so only one camera-controls subscription is alive at a
     * time.
     */
    private var controlsListenerJob: Job? = null
    /**
     * Collector of the active manager's stateFlow. It is cancelled and relaunched on every player
     * switch.
     */
    private var activePlayerStateListenerJob: Job? = null
    /**
     * Timer that clears isPlayerFocused after 4000 ms. Cancelling it keeps the controls visible
     * until something else clears focus.
     */
    private var focusingOnPlayerJob: Job? = null
    /**
     * Forces the recording to stop after PTT_MAX_DURATION_MS if the button is still held.
     */
    private var pttAutoStopJob: Job? = null
    /**
     * Resets the sending state if the camera reports nothing within PTT_PLAYBACK_TIMEOUT_MS after
     * the play command.
     */
    private var pttPlaybackTimeoutJob: Job? = null

    /**
     * Each child launch is a separate collector in screenModelScope, so they are all cancelled
     * together when the screen model is disposed.
     */
    init {
        screenModelScope.launch {
            launch {
                // A null camera clears deviceId and sets isOnline to false.
                cameraFacade.getCameraFlow(cameraId).collect { camera ->
                    updateState {
                        it.copy(deviceId = camera?.deviceId, isOnline = camera?.isOnline == true)
                    }
                }
            }
            launch {
                // distinctUntilChanged keeps unrelated State updates from re-subscribing to camera
                // controls. A null deviceId leaves any earlier subscription running.
                state.map { it.deviceId }.distinctUntilChanged().collect { deviceId ->
                    if (deviceId != null) {
                        requestAndListenCameraControls(deviceId)
                    }
                }
            }
            launch {
                videoSizeStateFlow.collect { size -> updateState { it.copy(videoSize = size) } }
            }
            launch {
                // A size from the Exo manager is forwarded only while Exo is the active type, so
                // an inactive player cannot overwrite the visible one's size.
                exoPlayerStateManager.videoSizeStateFlow.collect { size ->
                    if (activePlayerTypeStateFlow.value is PlayerType.Exo) {
                        videoSizeStateFlow.value = size
                    }
                }
            }
            launch {
                // Same filter for VLC: its sizes pass only while VLC is the active type.
                vlcPlayerStateManager.videoSizeStateFlow.collect { size ->
                    if (activePlayerTypeStateFlow.value is PlayerType.Vlc) {
                        videoSizeStateFlow.value = size
                    }
                }
            }
            launch {
                // collectLatest moves on to the newest progress value as soon as it arrives, so a
                // fast drag settles on its last position.
                _progressFlow.collectLatest { progress -> exoPlayerStateManager.setProgress(progress) }
            }
            // These three helpers only launch coroutines and return at once, so the collectors
            // that follow still get started.
            listenTimelineState()
            observeScrubPreview()
            observeScrubDebugStats()
            launch {
                monitorStateManager.fullscreenStateFlow.collect { fullscreen ->
                    updateState { it.copy(fullscreen = fullscreen) }
                }
            }
            launch {
                monitorStateManager.ptzControlMode.collect { ptzMode ->
                    updateState { it.copy(ptzMode = ptzMode) }
                }
            }
            launch {
                monitorStateManager.lensFlipAvailableStateFlow.collect { available ->
                    updateState { it.copy(cameraphoneLensFlipAvailable = available) }
                }
            }
            launch {
                monitorStateManager.showCameraphonePreviewStateFlow.collect { show ->
                    updateState { it.copy(showCameraphonePreview = show) }
                }
            }
            launch {
                // A container change carries no player event. It reuses the current manager's last
                // playback state, or Stopped when no manager is active.
                containerStateFlow.collect { containerState ->
                    updateViewsVisibility(
                        containerState,
                        currentPlayerStateManager?.playbackStateFlow?.value ?: PlaybackState.Stopped
                    )
                }
            }
            launch {
                // Periodically restarts a stopped live stream while the screen is active
                while (true) {
                    // With LIVE_RESTART_DELAY at 10 000 ms, this loop retries a stopped live
                    // stream at most once every 10 s. It adds to the immediate restart in
                    // listenActivePlayerState.
                    delay(LIVE_RESTART_DELAY)
                    if (isLiveRestartRequired()) {
                        // Nothing is restarted when the camera or its RTSP URL is missing.
                        getCamera()?.liveRtspUrl?.let { vlcPlayerStateManager.startLivePlayback(it) }
                    }
                }
            }
            launch {
                // Number of preview fetches in flight, copied into State.
                scrubPreviewController.activeFetchCount.collect { count ->
                    updateState { it.copy(scrubFetchingCount = count) }
                }
            }
            launch {
                // Each zoom reset from the monitor manager becomes a one-shot SetZoomToDefault
                // event for the UI.
                monitorStateManager.zoomResetEvents.collect {
                    triggerEvent(Event.SetZoomToDefault)
                }
            }
            launch {
                // The speed shown in State always comes from the Exo manager, even while VLC is
                // active.
                exoPlayerStateManager.playbackSpeedStateFlow.collect { speed ->
                    updateState { it.copy(playbackSpeed = speed) }
                }
            }
            launch {
                // Clearing the size on None keeps the previous player's dimensions out of State
                // while a still preview is shown.
                activePlayerTypeStateFlow.collect { type ->
                    if (type is PlayerType.None) {
                        videoSizeStateFlow.value = null
                    }
                }
            }
            launch {
                // Null times from Exo are skipped, and times reach the monitor manager only while
                // Exo is active.
                exoPlayerStateManager.playbackTimeFlow.collect { time ->
                    if (activePlayerTypeStateFlow.value is PlayerType.Exo && time != null) {
                        monitorStateManager.updatePlaybackTime(time)
                    }
                }
            }
            launch {
                // The VLC time is forwarded only while VLC is active.
                vlcPlayerStateManager.playbackTimeFlow.collect { time ->
                    if (activePlayerTypeStateFlow.value is PlayerType.Vlc) {
                        monitorStateManager.updatePlaybackTime(time)
                    }
                }
            }
        }
    }

    /**
     * Formats scrub frame timestamps as hours, minutes and seconds in UTC for the debug overlay.
     * It is used only from the collector in observeScrubPreview.
     */
    private val scrubDebugTimeFormatter = SimpleDateFormat(
        "HH:mm:ss",
        Locale.getDefault()
    ).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Looked up again on every call, so names and URLs come from the camera facade at that moment.
     */
    private fun getCamera() = cameraFacade.getCamera(cameraId)

    /**
     * Drops this camera's scrub preview entries. Players and the recorder are released separately
     * through clear().
     */
    override fun onDispose() {
        super.onDispose()
        if (MonitorInitDebugLogger.enabled) {
            logde("MonInit stage=playersVm_onDispose cameraId=$cameraId")
        }
        scrubPreviewCache.clearForCamera(cameraId)
    }

    /**
     * All three conditions must hold: the container is Live, the VLC manager is Stopped, and the
     * screen is resumed. For example, after onPause sets playStartAvailable to false, a stopped
     * live stream waits for onResume.
     */
    private fun isLiveRestartRequired(): Boolean {
        return containerStateFlow.value is PlayersContainerState.Live &&
            vlcPlayerStateManager.playbackStateFlow.value == PlaybackState.Stopped &&
            playStartAvailable
    }

    /**
     * Paused cancels the auto-hide timer and shows the controls, unless a timeline selection is
     * active, so they stay up until playback resumes. Playing hides controls that were showing.
     * Other states leave focus alone.
     */
    private fun configureFocusOnPlaybackState(
        playbackState: PlaybackState
    ) {
        when (playbackState) {
            PlaybackState.Paused -> {
                focusingOnPlayerJob?.cancel()
                updateState { it.copy(isPlayerFocused = !it.isInSelectionMode) }
            }

            PlaybackState.Playing -> {
                if (state.value.isPlayerFocused) {
                    releaseFocusFromPlayer()
                }
            }

            else -> {}
        }
    }

    /**
     * The playback UI state is always refreshed first. The rest depends on the container. Preview
     * shows an archive still for its cache key. Archive and Live adjust player and preview
     * visibility. Unknown changes nothing else.
     */
    private fun updateViewsVisibility(
        playerState: PlayersContainerState,
        playbackState: PlaybackState
    ) {
        updateState { it.copy(playbackState = getPlaybackUiState(playbackState)) }
        when (playerState) {
            is PlayersContainerState.Preview -> {
                updateState {
                    it.copy(
                        previewState = PlayerPreviewState(
                            true,
                            playerState.previewCacheKey,
                            PreviewType.ARCHIVE
                        )
                    )
                }
            }

            is PlayersContainerState.Archive -> handleArchiveState(playbackState)
            is PlayersContainerState.Live -> handleLiveState(playerState, playbackState)
            PlayersContainerState.Unknown -> Unit
        }
    }

    /**
     * The order of the checks matters. For example, the first Connecting gives InitialConnecting
     * and sets playersVideoInitialized, and every later Connecting gives VideoLoading. States not
     * listed, such as Stopped, map to Default. This mapping has that one side effect.
     */
    private fun getPlaybackUiState(playbackState: PlaybackState): PlaybackUiState {
        return when {
            playbackState == PlaybackState.Buffering -> {
                PlaybackUiState.Buffering
            }

            playbackState == PlaybackState.Connecting && playersVideoInitialized -> {
                PlaybackUiState.VideoLoading
            }

            playbackState == PlaybackState.Connecting -> {
                PlaybackUiState.InitialConnecting.also {
                    playersVideoInitialized = true
                }
            }

            playbackState == PlaybackState.Playing -> {
                PlaybackUiState.Playing
            }

            playbackState == PlaybackState.Paused -> {
                PlaybackUiState.Paused
            }

            else -> PlaybackUiState.Default
        }
    }

    /**
     * The live still is shown while connecting and hidden once playing; other states leave it as
     * it is. The Exo and VLC views follow the active player type, so both are hidden when no
     * manager is active.
     */
    private fun handleLiveState(
        liveState: PlayersContainerState.Live,
        playbackState: PlaybackState
    ) {
        when (playbackState) {
            PlaybackState.Playing -> {
                updateState {
                    it.copy(
                        previewState = it.previewState.copy(show = false)
                    )
                }
            }
            PlaybackState.Connecting -> {
                showLivePreview(liveState.previewUrl)
            }
            else -> {}
        }
        updateState {
            it.copy(
                showExo = activePlayerTypeStateFlow.value is PlayerType.Exo,
                showVlc = activePlayerTypeStateFlow.value is PlayerType.Vlc,
            )
        }
    }

    /**
     * Archive always uses the Exo view. The still preview stays on top while the player is stopped
     * or connecting, and is hidden in any other state.
     */
    private fun handleArchiveState(playbackState: PlaybackState) {
        updateState {
            it.copy(
                showExo = true,
                showVlc = false,
                previewState = it.previewState.copy(
                    show = playbackState == PlaybackState.Stopped || playbackState == PlaybackState.Connecting
                )
            )
        }
    }

    /**
     * Replaces the preview state with the camera's still image URL, marked as a LIVE preview and
     * visible.
     */
    private fun showLivePreview(previewUrl: String) {
        updateState {
            it.copy(
                previewState = PlayerPreviewState(
                    true,
                    previewUrl,
                    PreviewType.LIVE
                ),
            )
        }
    }

    /**
     * Runs when a record is selected. Exo becomes current at normal speed and the container
     * switches to Archive; no playlist is prepared here.
     */
    private fun onRecordModeSelected() {
        updateCurrentPlayerStateManager(exoPlayerStateManager)
        exoPlayerStateManager.updatePlaybackSpeed(PlaybackSpeed.NORMAL)
        containerStateFlow.value = PlayersContainerState.Archive
    }

    /**
     * A failed result is skipped and leaves the previous ptz and ptt flags as they were. PTT
     * counts as available whenever the controls carry any ptt entry.
     */
    private fun requestAndListenCameraControls(deviceId: String) {
        controlsListenerJob?.cancel()
        controlsListenerJob = screenModelScope.launch {
            getCameraControlsFlowUseCase(deviceId).collectLatest { result ->
                val controls = result.getOrNull() ?: return@collectLatest
                updateState {
                    it.copy(
                        ptzEnabled = controls.ptz?.enabled == true,
                        pttState = it.pttState.copy(isAvailable = controls.ptt != null)
                    )
                }
            }
        }
    }

    private fun updateState(block: (State) -> State) {
        _state.value = block(_state.value)
    }

    /**
     * The event stays in State until the UI calls consumeEvent. Triggering another event before
     * then replaces the pending one.
     */
    private fun triggerEvent(event: Event) {
        updateState { it.copy(event = triggered(event)) }
    }

    /**
     * isCurrentStateLive is true only for a stopped scroll on the Live position, so it is false
     * while scrolling. Scrolling, or any active selection mode, shows a still preview; otherwise a
     * scroll stop starts the matching player.
     */
    private fun handleUserScrollingState(userScrollingState: UserScrollingState) {
        updateState {
            it.copy(
                isCurrentStateLive = (userScrollingState as? UserScrollingState.ScrollStopped)
                    ?.position is TimelinePosition.Live
            )
        }

        when {
            userScrollingState is UserScrollingState.Scrolling ||
                monitorStateManager.timelineSelectionModeStateFlow.value.isOn() -> {
                previewMode()
            }

            userScrollingState is UserScrollingState.ScrollStopped -> {
                onUserScrollStopped(userScrollingState.position)
            }
        }
    }

    /**
     * Picks and prepares the player for the position where scrolling ended, then makes it current.
     * Live sets the container before starting VLC. Archive prepares Exo at the adjusted time.
     * Divider yields no player, which stops the current one.
     */
    private fun onUserScrollStopped(scrollStopPosition: TimelinePosition) {
        val playerStateManager: PlayerStateManager? = when (scrollStopPosition) {
            is TimelinePosition.Live -> {
                // The preview URL falls back to an empty string when the camera is unknown.
                containerStateFlow.value = PlayersContainerState.Live(
                    isStreaming = getCamera()?.isOnline == true,
                    previewUrl = getCamera()?.previewUrl ?: ""
                )
                vlcPlayerStateManager.apply {
                    // Live playback starts only when the camera has an RTSP URL.
                    getCamera()?.liveRtspUrl?.let { startLivePlayback(it) }
                }
                vlcPlayerStateManager
            }

            is TimelinePosition.Archive -> {
                // runCatching also wraps the playlist use case and the Exo preparation. Only
                // IllegalStateException is handled; any other throwable is rethrown.
                runCatching {
                    val playListUrl = getArchivePlaylistUrlUseCase(cameraId)
                    val adjustedPosition = adjustedArchiveSeekTime(scrollStopPosition.time)
                    exoPlayerStateManager.prepareAndStartPlayback(adjustedPosition, playListUrl)
                    containerStateFlow.value = PlayersContainerState.Archive
                    exoPlayerStateManager
                }.getOrElse { throwable ->
                    if (throwable is IllegalStateException) {
                        // On IllegalStateException the archive for this camera is cleared and the
                        // timeline jumps to Live. The return skips player selection and the speed
                        // reset below.
                        clearArchiveUseCase(cameraId)
                        monitorStateManager.jumpToLive()
                        return
                    } else {
                        throw throwable
                    }
                }
            }

            is TimelinePosition.Divider -> null
        }
        if (playerStateManager != null) {
            // The live manager is not told to play here, because startLivePlayback above already
            // began it. Other managers play only while resumed; otherwise the start is deferred to
            // onResume.
            if (playStartAvailable) {
                if (playerStateManager !is LivePlayerStateManager) {
                    playerStateManager.play()
                }
            } else {
                needStartPlaybackWhenResumed = true
            }
        }
        // Speed goes back to NORMAL on every scroll stop, before the new manager is installed.
        exoPlayerStateManager.updatePlaybackSpeed(PlaybackSpeed.NORMAL)
        updateCurrentPlayerStateManager(playerStateManager)
    }

    /**
     * Snaps the seek time to the start of its preview tile and adds the offset of the cached
     * frame, so playback begins at the frame the user saw. Example with a 10 000 ms interval: 1
     * 000 007 500 snaps to 1 000 000 000, and an offset of 4 gives 1 000 004 000. Without a cached
     * frame or offset, the time is returned unchanged.
     */
    private fun adjustedArchiveSeekTime(time: Long): Long {
        val endOfInterval = time - time % TileInterval.TEN_SEC.millisecondsDuration
        val key = PreviewCacheKey(endOfInterval, TileInterval.TEN_SEC, cameraId)
        val frame = scrubPreviewCache.get(key) ?: return time
        val offsetSec = frame.offsetSeconds ?: return time
        return endOfInterval + offsetSec * 1000L
    }

    /**
     * Starts the timeline collectors as children of one coroutine. Scroll state and selection mode
     * both end up in handleUserScrollingState.
     */
    private fun listenTimelineState() {
        screenModelScope.launch {
            launch {
                monitorStateManager.userScrollingStateFlow.collect { handleUserScrollingState(it) }
            }
            launch {
                monitorStateManager.timelineSelectionModeStateFlow.collect { handleTimelineSelectionMode(it) }
            }
            launch {
                // While a selection is active, each archive position change refreshes the still to
                // that position's cache key.
                monitorStateManager.timelinePositionStateFlow.collect { position ->
                    if (position is TimelinePosition.Archive && state.value.isInSelectionMode) {
                        previewMode(position.previewCacheKey)
                    }
                }
            }
            launch {
                monitorStateManager.archiveModeStateFlow.collect { archiveMode ->
                    updateState { it.copy(archiveMode = archiveMode) }
                }
            }
            launch {
                // A null record only clears selectedRecord and does not switch players. A non-null
                // record moves playback to Exo.
                monitorStateManager.recordStateFlow.collect { record ->
                    updateState { it.copy(selectedRecord = record) }
                    if (record != null) {
                        onRecordModeSelected()
                    }
                }
            }
            launch {
                // Marks the state as live as soon as a jump is announced, without waiting for a
                // scroll stop.
                monitorStateManager.jumpToLiveEvents.collect {
                    updateState { it.copy(isCurrentStateLive = true) }
                }
            }
        }
    }

    /**
     * Entering selection on live shows a still preview. On archive it only pauses, keeping the
     * current frame. Leaving selection replays the last scroll state, so a stopped position
     * restarts its player.
     */
    private fun handleTimelineSelectionMode(selectionMode: TimelineSelectionMode) {
        updateState { it.copy(isInSelectionMode = selectionMode.isOn()) }
        if (selectionMode.isOn()) {
            if (state.value.isCurrentStateLive) {
                previewMode()
            } else {
                pause()
            }
        } else {
            handleUserScrollingState(monitorStateManager.userScrollingStateFlow.value)
        }
    }

    /**
     * Stops whatever is playing and shows a still. The key is the one passed in, else the current
     * archive position's key, else null, as on the live position.
     */
    private fun previewMode(previewCacheKey: PreviewCacheKey? = null) {
        updateState { it.copy(isPlaying = false) }
        monitorStateManager.updatePlaybackState(PlaybackState.Stopped)
        updateCurrentPlayerStateManager(null)
        val key = previewCacheKey
            ?: (monitorStateManager.timelinePositionStateFlow.value as? TimelinePosition.Archive)?.previewCacheKey
        containerStateFlow.value = PlayersContainerState.Preview(previewCacheKey = key)
    }

    /**
     * The controller gets the timeline time and a scrolling flag and emits frame infos. Each one
     * is formatted into scrubDebugText.
     */
    private fun observeScrubPreview() {
        screenModelScope.launch {
            scrubPreviewController.observe(
                cameraId,
                monitorStateManager.timelineTimeStateFlow,
                monitorStateManager.userScrollingStateFlow.map { it is UserScrollingState.Scrolling },
                screenModelScope
            ).collect { frameInfo ->
                updateState { it.copy(scrubDebugText = formatScrubDebugText(frameInfo)) }
            }
        }
    }

    private fun observeScrubDebugStats() {}

    /**
     * Example: a timestamp at 12:00:05 UTC, group 3 and offset -2 give "12:00:05  #3  -2s  ["
     * followed by the source and "]". A null offset prints a dash.
     */
    private fun formatScrubDebugText(frame: ScrubPreviewFrameInfo): String {
        val timeStr = scrubDebugTimeFormatter.format(Date(frame.timestamp))
        val offsetStr = frame.offsetSeconds?.let { offsetSec ->
            if (offsetSec >= 0) "+${offsetSec}s" else "${offsetSec}s"
        } ?: "—"
        return "$timeStr  #${frame.tileGroupIndex}  $offsetStr  [${frame.source}]"
    }

    /**
     * Converts byte counts to megabytes with one decimal. Example: 5 242 880 used of 52 428 800
     * gives 5.0/50.0 MB. The decimal separator follows the default locale.
     */
    private fun formatScrubCacheDebugText(stats: ScrubPreviewCache.Stats): String {
        val usedMb = stats.usedBytes / 1024f / 1024f
        val maxMb = stats.maxBytes / 1024f / 1024f
        val freeMb = stats.freeBytes / 1024f / 1024f
        return "cache: ${stats.itemCount} items, %.1f/%.1f MB (%.1f free)".format(
            usedMb, maxMb, freeMb
        )
    }

    /**
     * Passing the current manager again does nothing, so repeated scroll stops do not restart its
     * collector. Otherwise the old manager is stopped before the type and the state collector
     * switch. A manager that is neither archive nor live maps to None, like null.
     */
    private fun updateCurrentPlayerStateManager(playerStateManager: PlayerStateManager?) {
        if (currentPlayerStateManager == playerStateManager) return
        currentPlayerStateManager?.stop()
        currentPlayerStateManager = playerStateManager
        activePlayerTypeStateFlow.value = when (playerStateManager) {
            is ArchivePlayerStateManager -> PlayerType.Exo
            is LivePlayerStateManager -> PlayerType.Vlc
            else -> PlayerType.None
        }
        listenActivePlayerState(playerStateManager)
    }

    /**
     * collectLatest abandons handling of an older player state when a newer one arrives. With a
     * null manager the job ends at once and State keeps its last values.
     */
    private fun listenActivePlayerState(playerStateManager: PlayerStateManager?) {
        activePlayerStateListenerJob?.cancel()
        activePlayerStateListenerJob = screenModelScope.launch {
            playerStateManager?.stateFlow?.collectLatest { playerState ->
                updateState { it.copy(progress = playerState.progress) }
                // isPlaying reads the UI playbackState still in State, before
                // updateViewsVisibility below refreshes it from this emission.
                updateState {
                    it.copy(
                        isSoundEnabled = playerState.audioEnabled,
                        isSoundOn = !playerState.audioMuted,
                        isPlaying = it.playbackState != PlaybackUiState.Unavailable && it.playbackState != PlaybackUiState.Default && playerState.playbackState == PlaybackState.Playing
                    )
                }
                updateViewsVisibility(containerStateFlow.value, playerState.playbackState)
                // Restarts live at once when the stream stops while the container is Live and the
                // screen is resumed. The periodic loop in init retries as well.
                if (isLiveRestartRequired() && playerState.playbackState == PlaybackState.Stopped) {
                    vlcPlayerStateManager.apply {
                        getCamera()?.liveRtspUrl?.let { startLivePlayback(it) }
                    }
                }
                // Focus is adjusted last, after visibility, so pause and play change the controls
                // on top of the updated views.
                configureFocusOnPlaybackState(playerState.playbackState)
            }
        }
    }

    fun setExoPlayerView(playerView: PlayerView) {
        exoPlayerStateManager.setPlayerView(playerView as? FrameLayout)
    }

    fun setVlcPlayerView(playerView: VLCVideoLayout) {
        vlcPlayerStateManager.setPlayerView(playerView as? FrameLayout)
    }

    /**
     * Pauses only a manager that is not already paused, and remembers to resume it. One that was
     * already paused stays paused after onResume.
     */
    fun onPause() {
        playStartAvailable = false
        currentPlayerStateManager?.let {
            if (!it.isPaused()) {
                it.pause()
                needStartPlaybackWhenResumed = true
            }
        }
    }

    /**
     * The flag is cleared even when no manager is current, so a pending start is then dropped.
     */
    fun onResume() {
        playStartAvailable = true
        if (needStartPlaybackWhenResumed) {
            currentPlayerStateManager?.play()
        }
        needStartPlaybackWhenResumed = false
    }

    /**
     * Toggles audio on both managers regardless of which one is active, and toggles control focus
     * through onPlayerClick.
     */
    private fun switchAudioState() {
        onPlayerClick()
        exoPlayerStateManager.switchAudioState()
        vlcPlayerStateManager.switchAudioState()
    }

    private fun pause() {
        currentPlayerStateManager?.pause()
    }

    /**
     * Releases the recorder and both players. Unlike onDispose, it leaves the scrub cache alone.
     */
    fun clear() {
        pttAudioRecorder.release()
        exoPlayerStateManager.clear()
        vlcPlayerStateManager.clear()
    }

    /**
     * Only an ArchivePlayerStateManager changes speed. The next value is PlaybackSpeed.switch()
     * applied to the speed in State. When the controls are showing, focus is restarted so the 4 s
     * hide timer begins again.
     */
    fun switchPlaybackSpeed() {
        if (state.value.isPlayerFocused) {
            focusOnPlayer()
        }
        (currentPlayerStateManager as? ArchivePlayerStateManager)?.updatePlaybackSpeed(
            _state.value.playbackSpeed.switch()
        )
    }

    fun onPlayerClick() {
        if (state.value.isPlayerFocused) {
            releaseFocusFromPlayer()
        } else {
            focusOnPlayer()
        }
    }

    /**
     * Shows the controls and hides them 4000 ms later. A new call cancels the old timer, so each
     * interaction restarts the countdown.
     */
    private fun focusOnPlayer() {
        focusingOnPlayerJob?.cancel()
        focusingOnPlayerJob = screenModelScope.launch {
            updateState { it.copy(isPlayerFocused = true) }
            delay(4000L)
            updateState { it.copy(isPlayerFocused = false) }
        }
    }

    /**
     * Cancels the auto-hide timer and clears focus after delayMillis. The delayed clear runs in
     * its own coroutine, outside focusingOnPlayerJob.
     */
    private fun releaseFocusFromPlayer(delayMillis: Long = 0L) {
        focusingOnPlayerJob?.cancel()
        screenModelScope.launch {
            delay(delayMillis)
            updateState { it.copy(isPlayerFocused = false) }
        }
    }

    // Hides the player's own controls while a bottom sheet covers the monitor.
    fun hideSheet() {
        releaseFocusFromPlayer()
    }

    // Starts playback of what the player holds, after an exported selection.
    fun playSelected() {
        currentPlayerStateManager?.play()
    }

    /**
     * A long press doubles the speed, but only off live and only on an ArchivePlayerStateManager.
     * The flag is set as soon as the position is not live.
     */
    fun onPlayerLongClickStart() {
        if (!state.value.isCurrentStateLive) {
            longClickInProgress = true
            (currentPlayerStateManager as? ArchivePlayerStateManager)?.updatePlaybackSpeed(
                PlaybackSpeed.X2
            )
        }
    }

    /**
     * Restores NORMAL only for a press that onPlayerLongClickStart accepted.
     */
    fun onPlayerLongClickStop() {
        if (!state.value.isCurrentStateLive && longClickInProgress) {
            longClickInProgress = false
            (currentPlayerStateManager as? ArchivePlayerStateManager)?.updatePlaybackSpeed(
                PlaybackSpeed.NORMAL
            )
        }
    }

    /**
     * A tap on the right half skips forward 10 s; a tap on the left half rewinds 10 s. Example:
     * with width 1080, x 600 moves +10 000 ms and x 400 moves -10 000 ms. Live is never seeked.
     */
    fun onPlayerDoubleClick(pointerOffset: Offset, screenWidth: Float) {
        if (state.value.isPlayerFocused) {
            releaseFocusFromPlayer()
        }
        if (!state.value.isCurrentStateLive) {
            val skip = pointerOffset.x > (screenWidth / 2f)
            exoPlayerStateManager.movePositionBy(
                if (skip) 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds else
                    (-10).toDuration(DurationUnit.SECONDS).inWholeMilliseconds
            )
        }
    }

    fun onSoundButtonClicked() {
        if (state.value.isPlayerFocused) {
            releaseFocusFromPlayer()
        }
        switchAudioState()
    }

    /**
     * In selection mode, with the UI state Default and the scroll stopped, the button starts the
     * player for that position instead of toggling the current one.
     */
    fun onPauseButtonClicked() {
        val userScrollingState = monitorStateManager.userScrollingStateFlow.value
        if (state.value.isInSelectionMode && state.value.playbackState == PlaybackUiState.Default && userScrollingState is UserScrollingState.ScrollStopped) {
            onUserScrollStopped(userScrollingState.position)
        } else {
            currentPlayerStateManager?.switchPlayState()
        }
    }

    fun onFullscreenButtonClicked() {
        monitorStateManager.setFullscreen(!state.value.fullscreen)
    }

    /**
     * force sends the position straight to Exo; otherwise it is queued through _progressFlow. In
     * fullscreen the hide timer restarts, and in windowed mode the controls hide.
     */
    fun onProgressUpdated(progress: Float, force: Boolean) {
        updateState { it.copy(progress = progress) }
        if (state.value.fullscreen) {
            focusOnPlayer()
        } else {
            releaseFocusFromPlayer()
        }
        if (force) {
            exoPlayerStateManager.setProgress(progress)
        } else {
            _progressFlow.tryEmit(progress)
        }
    }

    /**
     * The file name is built on the calling thread; the MediaStore insert and PNG write run on IO.
     * If the insert returns null, nothing is written. The quality value does not affect lossless
     * PNG.
     */
    private fun saveScreenshotBitmap(bitmap: Bitmap) {
        val fileName = createScreenshotName(getCamera()?.name ?: "", getCurrentPlaybackTime())
        screenModelScope.launch(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@launch
            resolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    /**
     * Example: camera "Front door" gives "Front_door_" followed by the formatted time. A missing
     * camera leaves an empty prefix before the underscore.
     */
    private fun createScreenshotName(cameraName: String, date: Long): String {
        val cameraNameWithUnderscores = cameraName.replace(' ', '_')
        return "${cameraNameWithUnderscores}_${date.toDateTimeString()}"
    }

    /**
     * Times of 10 000 ms or less count as unset and are replaced by the current wall-clock time.
     */
    private fun getCurrentPlaybackTime() = monitorStateManager.playbackTimeStateFlow.value
        .takeIf { time -> time > 10_000 } ?: System.currentTimeMillis()

    /**
     * Without storage permission, only a permission request goes out. Otherwise the animation flag
     * is set and a frame is requested from the visible view, Exo checked first. If neither view is
     * shown, no capture event is sent.
     */
    fun onScreenshotClick() {
        if (!permissionsChecker.hasStoragePermission()) {
            triggerEvent(Event.RequestStoragePermission)
            return
        }

        updateState { it.copy(screenshotAnimationInProgress = true) }

        val currentData = state.value
        if (currentData.showExo) {
            triggerEvent(
                Event.TakeBitmapFromExo(
                    size = currentData.videoSize,
                    onBitmapTaken = ::saveScreenshotBitmap
                )
            )
        } else if (currentData.showVlc) {
            triggerEvent(
                Event.TakeBitmapFromVlc(
                    size = currentData.videoSize,
                    onBitmapTaken = ::saveScreenshotBitmap
                )
            )
        }
    }

    fun onScreenshotAnimationShown() {
        updateState { it.copy(screenshotAnimationInProgress = false) }
    }

    /**
     * SD card archives export the selected record directly. Other modes put the timeline into
     * download selection instead.
     */
    fun exportMode() {
        val archiveMode = _state.value.archiveMode
        if (archiveMode == ArchiveMode.SD_CARD) {
            exportSelectedDirectArchive()
            return
        }
        monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.Download())
    }

    /**
     * Needs a selected record with a non-empty path. The end date is the start plus durationSec
     * seconds, converted with toInt.
     */
    private fun exportSelectedDirectArchive() {
        val record = _state.value.selectedRecord ?: return
        if (record.path.isEmpty()) {
            return
        }

        exportSelectedArchive(
            CreateArchiveExportRequest.Direct(
                cameraId = cameraId,
                cameraName = getCamera()?.name.orEmpty(),
                videoUrl = record.path,
                startDate = record.startDate.toKotlinInstant(),
                endDate = record.startDate.addTimeInterval(Calendar.SECOND, record.durationSec.toInt())
                    .toKotlinInstant(),
            )
        )
    }

    /**
     * Collects the coordinator's result flow. Failed and Success both clear the in-progress flag;
     * Success also raises ExportArchiveSuccess, and NeedStoragePermission raises a permission
     * request.
     */
    fun exportSelectedArchive(request: CreateArchiveExportRequest) {
        screenModelScope.launch {
            // The check runs inside the coroutine, so a second request is ignored only after the
            // first has reached Loading.
            if (state.value.archiveExportInProgress) return@launch
            archiveExportCoordinator.executeFlow(request).collect { result ->
                when (result) {
                    ArchiveExportCoordinator.Result.NeedStoragePermission -> {
                        triggerEvent(Event.RequestStoragePermission)
                    }
                    ArchiveExportCoordinator.Result.Failed -> {
                        updateState { it.copy(archiveExportInProgress = false) }
                    }
                    // Loading leaves selection mode both locally and in the shared manager.
                    ArchiveExportCoordinator.Result.Loading -> {
                        updateState {
                            it.copy(
                                isInSelectionMode = false,
                                archiveExportInProgress = true,
                            )
                        }
                        monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.None)
                    }
                    ArchiveExportCoordinator.Result.Success -> {
                        updateState { it.copy(archiveExportInProgress = false) }
                        triggerEvent(Event.ExportArchiveSuccess)
                    }
                }
            }
        }
    }

    fun archiveDeletionMode() {
        monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.Delete)
    }

    fun switchPtzControlMode(on: Boolean) {
        monitorStateManager.switchPtzControlMode(on)
    }

    /**
     * The UI state flips before the recorder is called, so the button reacts at once. Releasing
     * always stops and sends with the 2 s grace delay, because immediateSend is false.
     */
    fun onPttValueChanged(isActive: Boolean) {
        logde("onPttValueChanged $isActive")
        if (isActive) {
            updateState {
                it.copy(
                    pttState = it.pttState.copy(isRecording = true)
                )
            }
            startPttRecording()
        } else {
            updateState {
                it.copy(
                    pttState = it.pttState.copy(isRecording = false)
                )
            }
            stopPttRecording(false)
        }
    }

    /**
     * Any pending focus timer is cancelled so the controls stay while recording. On success, a
     * timer stops the recording after PTT_MAX_DURATION_MS with an immediate send if it is still
     * running. Failures emit a permission request or a toast.
     */
    private fun startPttRecording() {
        focusingOnPlayerJob?.cancel()
        when (val result = pttAudioRecorder.startRecording()) {
            is RecordingStartResult.Success -> {
                logde("PTT: Recording started successfully")
                pttAutoStopJob?.cancel()
                pttAutoStopJob = screenModelScope.launch {
                    delay(PTT_MAX_DURATION_MS)
                    if (state.value.pttState.isRecording) {
                        updateState {
                            it.copy(
                                pttState = it.pttState.copy(isRecording = false)
                            )
                        }
                        stopPttRecording(true)
                    }
                }
            }

            is RecordingStartResult.NoPermission -> {
                logde("PTT: Recording NoPermission")
                triggerEvent(Event.RequestRecordAudioPermission)
            }

            is RecordingStartResult.Error -> {
                logde("PTT: Failed to start recording: ${result.message}")
                triggerEvent(Event.ShowToast("Failed to start recording"))

            }
        }
    }

    /**
     * The auto-stop timer is cancelled first, so a manual stop cannot be followed by a second one.
     * A null result from the recorder ends the flow with a toast.
     */
    private fun stopPttRecording(immediateSend: Boolean) {
        pttAutoStopJob?.cancel()
        val recordedFile = pttAudioRecorder.stopRecording()
        if (recordedFile != null) {
            getPttUploadUrls(recordedFile.file, immediateSend)
        } else {
            logde("PTT: Failed to stop&save recording")
            triggerEvent(Event.ShowToast("Failed to stop&save recording"))
        }
    }

    /**
     * Runs on IO. It marks the state as sending, vibrates, waits 2000 ms unless immediateSend,
     * then requests upload URLs named after the file. On failure it clears sending and offers a
     * retry that keeps the file path.
     */
    private fun getPttUploadUrls(audioFile: File, immediateSend: Boolean) {
        screenModelScope.launch(Dispatchers.IO) {
            updateState { it.copy(pttState = it.pttState.copy(isSending = true)) }
            vibrateOnPttSending()
            if (!immediateSend) {
                delay(2000L)
            }

            getPushToTalkUploadUrlsUseCase(audioFile.name).fold(
                onSuccess = ({ pttResponse ->
                    logde("PTT: Upload URL received")
                    logde("PTT: Storage URL received")
                    uploadAudioFile(audioFile, pttResponse.putUrl, pttResponse.getUrl, immediateSend)
                }),
                onFailure = { error ->
                    logde("PTT: Failed to get upload URLs: ${error.message}")
                    updateState {
                        it.copy(
                            pttState = it.pttState.copy(isSending = false)
                        )
                    }
                    val errorMessage = resourceManager.getString(
                        io.evsavan.zalravio.presentation.mobile.R.string.push_to_talk_sending_error
                    )
                    val retryData = PttRetryData.UploadUrls(audioFilePath = audioFile.absolutePath)
                    triggerEvent(Event.ShowPttError(errorMessage, retryData))
                }
            )
        }
    }

    /**
     * Uploads to the put URL, then asks the camera to play from the get URL and starts the
     * playback timeout. The file is deleted after upload only for immediate sends or when deviceId
     * is missing; an upload failure keeps the file for retry.
     */
    private fun uploadAudioFile(
        audioFile: File,
        uploadUrl: String,
        storageUrl: String,
        immediateSend: Boolean
    ) {
        screenModelScope.launch(Dispatchers.IO) {
            uploadPttAudioUseCase(uploadUrl, audioFile).fold(
                onSuccess = {
                    logde("PTT: Successfully uploaded audio file")
                    if (immediateSend) {
                        audioFile.delete()
                        triggerEvent(Event.ShowToast("Immediate send - Audio file deleted"))
                    }
                    val deviceId = state.value.deviceId
                    if (deviceId != null) {
                        sendPlayAudioCommand(storageUrl)
                        startPttPlaybackTimeout()
                    } else {
                        logde("PTT: Cannot send play command - deviceId is null")
                        audioFile.delete()
                        triggerEvent(
                            Event.ShowPttError(
                                "Cannot send play command - no device ID",
                                null
                            )
                        )
                        updateState {
                            it.copy(
                                pttState = it.pttState.copy(isSending = false)
                            )
                        }
                    }
                },
                onFailure = { error ->
                    logde("PTT: Failed to upload audio file: ${error.message}")
                    updateState {
                        it.copy(
                            pttState = it.pttState.copy(isSending = false)
                        )
                    }
                    val errorMessage = resourceManager.getString(
                        io.evsavan.zalravio.presentation.mobile.R.string.push_to_talk_sending_error
                    )
                    val retryData = PttRetryData.Upload(
                        audioFilePath = audioFile.absolutePath,
                        uploadUrl = uploadUrl,
                        storageUrl = storageUrl
                    )
                    triggerEvent(Event.ShowPttError(errorMessage, retryData))
                }
            )
        }
    }

    /**
     * A retry resumes at the step that failed. Both file-based retries send immediately, skipping
     * the 2 s wait, and are dropped with a log if the file is gone. A playback retry resends the
     * command without restarting the timeout.
     */
    fun retryPttOperation(retryData: PttRetryData) {
        when (retryData) {
            is PttRetryData.UploadUrls -> {
                val audioFile = File(retryData.audioFilePath)
                if (audioFile.exists()) {
                    getPttUploadUrls(audioFile, true)
                } else {
                    logde("PTT: Retry failed - file not found: ${retryData.audioFilePath}")
                }
            }

            is PttRetryData.Upload -> {
                val audioFile = File(retryData.audioFilePath)
                if (audioFile.exists()) {
                    uploadAudioFile(
                        audioFile,
                        retryData.uploadUrl,
                        retryData.storageUrl,
                        true
                    )
                } else {
                    logde("PTT: Retry failed - file not found: ${retryData.audioFilePath}")
                }
            }

            is PttRetryData.Playback -> {
                sendPlayAudioCommand(retryData.audioUrl)
            }
        }
    }

    /**
     * Only file-based retries have a local file to delete; a playback retry has none.
     */
    fun cleanupFailedPttFile(retryData: PttRetryData) {
        val filePath = when (retryData) {
            is PttRetryData.UploadUrls -> retryData.audioFilePath
            is PttRetryData.Upload -> retryData.audioFilePath
            is PttRetryData.Playback -> null
        }

        filePath?.let { path ->
            val file = File(path)
            if (file.exists()) {
                if (file.delete()) {
                    logde("PTT: Cleanup - deleted failed upload file: ${file.name}")
                } else {
                    logde("PTT: Cleanup - failed to delete file: ${file.name}")
                }
            } else {
                logde("PTT: Cleanup - file already deleted or not found: $path")
            }
        }
    }

    /**
     * Status callbacks from the use case drive the PTT state through handlePttPlaybackStatus.
     */
    private fun sendPlayAudioCommand(audioUrl: String) {
        val deviceId = state.value.deviceId
        if (deviceId != null) {
            logde("PTT: Sending play command to camera")
            playAudioWithResponseUseCase(deviceId, audioUrl) { status ->
                handlePttPlaybackStatus(status)
            }
        } else {
            logde("PTT: Cannot send play command - deviceId is null")
            triggerEvent(Event.ShowPttError("Cannot send play command - no device ID", null))
        }
    }

    /**
     * Started disables the button while the camera plays; Finished and Error re-enable it. Each of
     * those three cancels the timeout. Unknown statuses are only logged, and the timeout keeps
     * running.
     */
    private fun handlePttPlaybackStatus(status: PttPlaybackStatus) {
        when (status) {
            is PttPlaybackStatus.Started -> {
                logde("PTT: Camera started playing audio")
                pttPlaybackTimeoutJob?.cancel()
                updateState {
                    it.copy(
                        pttState = it.pttState.copy(
                            isEnabled = false,
                            isSending = false,
                            isPlaying = true,
                        )
                    )
                }
            }

            is PttPlaybackStatus.Finished -> {
                logde("PTT: Camera finished playing audio")
                pttPlaybackTimeoutJob?.cancel()
                updateState {
                    it.copy(
                        pttState = it.pttState.copy(
                            isEnabled = true,
                            isSending = false,
                            isPlaying = false,
                        )
                    )
                }
                // The controls hide one second after the camera finishes playing.
                releaseFocusFromPlayer(delayMillis = 1000L)
            }

            is PttPlaybackStatus.Error -> {
                logde("PTT: Playback error on camera: ${status.errorCode} ${status.message}")
                pttPlaybackTimeoutJob?.cancel()
                val errorMessage = resolvePttPlaybackErrorMessage(status)
                triggerEvent(
                    Event.ShowPttError(
                        message = errorMessage,
                        retryData = PttRetryData.Playback(status.audioUrl)
                    )
                )
                updateState {
                    it.copy(
                        pttState = it.pttState.copy(
                            isEnabled = true,
                            isSending = false,
                            isPlaying = false,
                        )
                    )
                }
            }

            is PttPlaybackStatus.Unknown -> {
                logde("PTT: Unknown playback status: ${status.status}")
            }
        }
    }

    /**
     * Error codes not listed fall back to the generic sending error text.
     */
    private fun resolvePttPlaybackErrorMessage(status: PttPlaybackStatus.Error): String {
        return when (status.errorCode) {
            ErrorCode.UnsupportedFormat -> {
                resourceManager.getString(
                    io.evsavan.zalravio.presentation.mobile.R.string.push_to_talk_playback_unsupported_format
                )
            }

            ErrorCode.DownloadFailed -> {
                resourceManager.getString(
                    io.evsavan.zalravio.presentation.mobile.R.string.push_to_talk_playback_download_failed
                )
            }

            ErrorCode.Busy -> {
                resourceManager.getString(
                    io.evsavan.zalravio.presentation.mobile.R.string.push_to_talk_playback_busy
                )
            }

            else -> {
                resourceManager.getString(
                    io.evsavan.zalravio.presentation.mobile.R.string.push_to_talk_sending_error
                )
            }
        }
    }

    fun onLensClick() {
    }

    /**
     * Marks the pending event consumed so it is not delivered again.
     */
    fun consumeEvent() {
        updateState { it.copy(event = consumed()) }
    }

    /**
     * Uses VibratorManager on Android 12 (API 31) and newer, and the older vibrator service
     * otherwise. It returns quietly when no vibrator or no hardware is present.
     */
    private fun vibrateOnPttSending() {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            manager?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } ?: return

        if (!vibrator.hasVibrator()) return

        val effect = VibrationEffect.createOneShot(
            VIBRATION_LENGTH,
            VibrationEffect.DEFAULT_AMPLITUDE
        )
        vibrator.vibrate(effect)
    }

    /**
     * After PTT_PLAYBACK_TIMEOUT_MS, if the state is still sending and the camera never reported
     * Started, the button is re-enabled and a generic error without retry is shown.
     */
    private fun startPttPlaybackTimeout() {
        pttPlaybackTimeoutJob?.cancel()
        pttPlaybackTimeoutJob = screenModelScope.launch {
            delay(PTT_PLAYBACK_TIMEOUT_MS)
            if (state.value.pttState.isSending && !state.value.pttState.isPlaying) {
                updateState {
                    it.copy(
                        pttState = it.pttState.copy(
                            isEnabled = true,
                            isSending = false,
                            isPlaying = false
                        )
                    )
                }
                triggerEvent(
                    Event.ShowPttError(
                        message = resourceManager.getString(
                            io.evsavan.zalravio.presentation.mobile.R.string.push_to_talk_sending_error
                        ),
                        retryData = null
                    )
                )
            }
        }
    }

    /**
     * One-shot UI actions carried in State.event. The two bitmap events carry the video size and a
     * callback that the UI calls with the captured frame.
     */
    interface Event {
        data class ShowToast(val message: String) : Event
        data class ShowPttError(val message: String, val retryData: PttRetryData? = null) : Event
        data class TakeBitmapFromExo(val size: Size?, val onBitmapTaken: (Bitmap) -> Unit) :
            Event

        data class TakeBitmapFromVlc(val size: Size?, val onBitmapTaken: (Bitmap) -> Unit) :
            Event

        data object RequestStoragePermission : Event
        data object RequestRecordAudioPermission : Event
        data object SetZoomToDefault : Event
        data object ExportArchiveSuccess : Event
    }

    /**
     * Assisted factory that supplies cameraId at creation; every other constructor argument comes
     * from injection.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("cameraId") cameraId: String): PlayersViewModel
    }

    /**
     * Immutable snapshot of the screen. The visibility flags below are computed from the stored
     * fields each time a copy is made.
     */
    data class State(
        val deviceId: String? = null,
        val showExo: Boolean = false,
        val showVlc: Boolean = false,
        val showCameraphonePreview: Boolean = false,
        val videoSize: Size? = null,
        val videoAspectRatio: Float = 16f / 9f,
        val previewState: PlayerPreviewState = PlayerPreviewState(),
        val scrubDebugText: String? = null,
        val scrubCacheDebugText: String? = null,
        val scrubFetchingCount: Int = 0,
        val isCurrentStateLive: Boolean = true,
        val playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL,
        val playbackState: PlaybackUiState = PlaybackUiState.Default,
        val isPlayerFocused: Boolean = false,
        val isSoundEnabled: Boolean = false,
        val isSoundOn: Boolean = false,
        val isPlaying: Boolean = false,
        val fullscreen: Boolean = false,
        val cameraphoneLensFlipAvailable: Boolean = false,
        val isInSelectionMode: Boolean = false,
        val screenshotAnimationInProgress: Boolean = false,
        val ptzEnabled: Boolean = false,
        val ptzMode: Boolean = false,
        val selectedRecord: RecordDomain? = null,
        val progress: Float = 0f,
        val archiveMode: ArchiveMode? = null,
        val pttState: PttUiState = PttUiState(),
        val archiveExportInProgress: Boolean = false,
        val isOnline: Boolean = false,
        val event: StateEventWithContent<Event> = consumed()
    ) {
        /**
         * The && group binds first, so recording, sending or playing PTT shows the common buttons
         * even when playback is Unavailable. Example: Unavailable with isSending gives true;
         * Unavailable with only focus gives false.
         */
        private val showCommonButtons = playbackState != PlaybackUiState.Unavailable && (isPlayerFocused ||
            playbackState == PlaybackUiState.VideoLoading ||
            playbackState == PlaybackUiState.InitialConnecting) ||
            pttState.isRecording ||
            pttState.isSending ||
            pttState.isPlaying
        /**
         * Playback of a local SD record outside selection mode. It enables the seekbar and allows
         * the play button even on the live position.
         */
        private val isRecordPlaying = !isInSelectionMode && selectedRecord != null && archiveMode == ArchiveMode.SD_CARD
        /**
         * The lens button needs flip support, the live position and no still preview. When shown,
         * it takes the place of the sound button.
         */
        val showLensButton = cameraphoneLensFlipAvailable && isCurrentStateLive && !previewState.show
        val showSoundButton = showCommonButtons && !showLensButton
        val showFullscreenButton = (showCommonButtons || showLensButton) && !isInSelectionMode
        /**
         * While a still is shown, the play and speed buttons appear only in selection mode and not
         * while video is loading.
         */
        val showPlayButton = (!isCurrentStateLive || isRecordPlaying) && showCommonButtons &&
            (!previewState.show || isInSelectionMode && playbackState != PlaybackUiState.VideoLoading)
        val showSpeedButton = !isCurrentStateLive && showCommonButtons &&
            (!previewState.show || isInSelectionMode && playbackState != PlaybackUiState.VideoLoading)
        /**
         * Cloud archives always qualify. SD card archives need a selected record with a path,
         * which matches the checks in exportSelectedDirectArchive.
         */
        val showExportButton = showCommonButtons && !isInSelectionMode &&
            !archiveExportInProgress &&
            (archiveMode == ArchiveMode.CLOUD || (archiveMode == ArchiveMode.SD_CARD && selectedRecord != null && selectedRecord.path.isNotEmpty()))
        val showScreenshotButton = showCommonButtons && !isInSelectionMode
        val showShareButton = showCommonButtons && !isInSelectionMode
        /**
         * Screenshots need a visible player view and no still preview on top of it.
         */
        val screenshotButtonEnabled = !previewState.show && (showExo || showVlc)
        val showPtzButton = showCommonButtons && ptzEnabled
        /**
         * Shown only for SD card archives: always in windowed mode, and in fullscreen only
         * together with the common buttons.
         */
        val showSeekbar = (fullscreen && showCommonButtons && archiveMode == ArchiveMode.SD_CARD) ||
                (!fullscreen && archiveMode == ArchiveMode.SD_CARD)
        val isSeekbarEnabled = isRecordPlaying
        /**
         * PTT also requires the camera to be online, the live position and controls that advertise
         * PTT.
         */
        val showPTTButton = showCommonButtons && pttState.isAvailable && isOnline && isCurrentStateLive
    }

    /**
     * Camera-side push-to-talk progress. isEnabled goes false only while the camera plays the
     * clip.
     */
    data class PttUiState(
        val isAvailable: Boolean = false,
        val isEnabled: Boolean = true,
        val isRecording: Boolean = false,
        val isSending: Boolean = false,
        val isPlaying: Boolean = false,
        val isRetryVisible: Boolean = false,
    )

    /**
     * Each variant names the step that failed and keeps the data needed to resume it in
     * retryPttOperation.
     */
    sealed interface PttRetryData {
        data class UploadUrls(val audioFilePath: String) : PttRetryData
        data class Upload(
            val audioFilePath: String,
            val uploadUrl: String,
            val storageUrl: String
        ) : PttRetryData

        data class Playback(val audioUrl: String) : PttRetryData
    }

    /**
     * Durations are in milliseconds. PTT_MAX_DURATION_MS bounds a held recording,
     * PTT_PLAYBACK_TIMEOUT_MS bounds the wait for the camera's Started status, and
     * LIVE_RESTART_DELAY spaces out live restart attempts.
     */
    companion object {
        const val TAG = "PlayersContainerViewModel"
        const val PTT_MAX_DURATION_MS = 16_000L
        const val PTT_PLAYBACK_TIMEOUT_MS = 15_000L
        const val LIVE_RESTART_DELAY = 10_000L
        private const val VIBRATION_LENGTH = 150L
        const val SCRUB_CACHE_STATS_POLL_MS = 500L
    }
}
