/*
 * Drives the players area of one camera's monitor screen: it chooses between a live stream player
 * and an archive player, starts and stops them, and publishes one immutable State for the UI.
 * Timeline scroll, position, selection mode, hardware, sound, P2P and camera-active flows from the
 * per-camera monitor state manager are collected in coroutines started from init, and each one
 * rewrites part of State. Container mode (Unknown, Preview, Live, Archive) and the monitor
 * playback state are combined to decide preview and player visibility. Only one player state
 * manager is current at a time; switching it stops the previous one and re-targets the
 * playback-state listener. onPause and onResume gate whether playback may start, deferring a start
 * until the screen is resumed.
 */
package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.Size

import androidx.media3.ui.PlayerView

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.common.log.logde
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase
import io.evsavan.zalravio.monitor.presentation.model.PlaybackSpeed
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlaybackUiState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPreviewState
import io.evsavan.zalravio.monitor.presentation.model.PlayerType
import io.evsavan.zalravio.monitor.presentation.model.PlayersContainerState
import io.evsavan.zalravio.monitor.presentation.model.PreviewType
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManagerProvider
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ArchivePlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ExoPlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.LivePlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import org.videolan.libvlc.util.VLCVideoLayout

@SuppressLint("UnsafeOptInUsageError")
class PlayersViewModel @AssistedInject constructor(
    monitorStateManagerProvider: MonitorStateManagerProvider,
    private val cameraFacade: CameraFacade,
    private val archiveFacade: ArchiveFacade,
    private val clearArchiveUseCase: ClearArchiveUseCase,
    private val exoPlayerStateManager: ExoPlayerStateManager,
    private val vlcPlayerStateManager: VlcPlayerStateManager,
    @Assisted("cameraId") private val cameraId: String,
) : ScreenModel {

    /**
     * Per-camera monitor state, shared with other parts of the monitor through the provider and
     * keyed by the assisted cameraId.
     */
    private val monitorStateManager = monitorStateManagerProvider.get(cameraId)

    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    /**
     * Container mode stays Unknown, which updateViewsVisibility ignores, until the first scroll
     * stop, preview switch or live refresh sets it.
     */
    private val containerStateFlow: MutableStateFlow<PlayersContainerState> =
        MutableStateFlow(PlayersContainerState.Unknown)
    /**
     * Mirrored into the monitor state manager by switchPlayerForActiveMonitorCamera, and read by
     * handleLiveState to decide which player view to show.
     */
    private val activePlayerTypeStateFlow: MutableStateFlow<PlayerType> =
        MutableStateFlow(PlayerType.None)

    /**
     * Holds the auto-unfocus timer from focusOnPlayer so a new focus, a pause or a release can
     * cancel it.
     */
    private var focusingOnPlayerJob: Job? = null
    private var activePlayerStateListenerJob: Job? = null

    /**
     * Set on the first Connecting state so that only the very first connection shows
     * InitialConnecting; later connections show VideoLoading.
     */
    private var playersVideoInitialized = false
    private var currentPlayerStateManager: PlayerStateManager? = null

    /**
     * playStartAvailable is true only between onResume and onPause. needStartPlaybackWhenResumed
     * records a start that was asked for while starting was not allowed.
     */
    private var needStartPlaybackWhenResumed = false
    private var playStartAvailable = false

    /**
     * Each collector runs in its own child coroutine because collect on a state flow does not
     * return; calling two in sequence would block the second.
     */
    init {
        screenModelScope.launch {
            launch { observePlayersContainerState() }
            launch { observeMonitorPlaybackState() }
            launch { observeHardwareState() }
            launch { observeUserScrollState() }
            listenTimelineState()
            launch { switchPlayerForActiveMonitorCamera() }
            launch { switchSoundStateForCamera() }
            launch { clearStateForNotActiveCamera() }
            launch { monitorStateManager.updateIsSoundEnabled() }
            launch { listenSelectionModeState() }
            launch { listenP2PStateFlow() }
            launch {
                archiveFacade.getArchiveFragmentsFlow(cameraId)
                    .collect { exoPlayerStateManager.updateArchiveFragments(it) }
            }
            launch {
                exoPlayerStateManager.playbackSpeedStateFlow
                    .collect { speed -> updateState { copy(playbackSpeed = speed) } }
            }
            launch {
                monitorStateManager.fullscreenStateFlow
                    .collect { fullscreen -> updateState { copy(fullscreen = fullscreen) } }
            }
        }
    }

    /**
     * Reads the camera again on every call, so online state and URLs are current, and throws
     * IllegalStateException if the camera is no longer known.
     */
    private fun getCamera() = checkNotNull(cameraFacade.getCamera(cameraId)) {
        "Can't find camera $cameraId"
    }

    private suspend fun observePlayersContainerState() {
        combine(
            containerStateFlow,
            monitorStateManager.playbackStateFlow
        ) { containerState, playbackState ->
            containerState to playbackState
        }.collect { (containerState, playbackState) ->
            updateViewsVisibility(containerState, playbackState)
        }
    }

    private suspend fun observeMonitorPlaybackState() {
        monitorStateManager.playbackStateFlow
            .collect { playbackState -> configureFocusOnPlaybackState(playbackState) }
    }

    /**
     * Paused cancels the auto-unfocus timer so controls stay up, except in selection mode. Playing
     * drops focus only if it is currently held.
     */
    private fun configureFocusOnPlaybackState(playbackState: PlaybackState) {
        if (playbackState == PlaybackState.Paused) {
            focusingOnPlayerJob?.cancel()
            updateState { copy(isPlayerFocused = !isInSelectionMode) }
        } else if (playbackState == PlaybackState.Playing && state.value.isPlayerFocused) {
            releaseFocusFromPlayer()
        }
    }

    /**
     * Example: the first Connecting maps to InitialConnecting and sets playersVideoInitialized. A
     * later Connecting maps to VideoLoading. Buffering, Playing and Paused map one to one, and any
     * other state maps to Default.
     */
    private fun updateViewsVisibility(
        playerState: PlayersContainerState,
        playbackState: PlaybackState
    ) {
        updateState {
            copy(
                playbackState = when (playbackState) {
                    PlaybackState.Buffering -> PlaybackUiState.Buffering
                    PlaybackState.Connecting -> if (playersVideoInitialized) PlaybackUiState.VideoLoading
                    else PlaybackUiState.InitialConnecting.also {
                        playersVideoInitialized = true
                    }

                    PlaybackState.Playing -> PlaybackUiState.Playing
                    PlaybackState.Paused -> PlaybackUiState.Paused
                    else -> PlaybackUiState.Default
                }
            )
        }
        // Unknown leaves the preview and player flags untouched.
        when (playerState) {
            is PlayersContainerState.Preview ->
                updateState {
                    copy(
                        previewState = PlayerPreviewState(
                            show = true,
                            data = playerState.previewCacheKey,
                            type = PreviewType.ARCHIVE
                        )
                    )
                }

            is PlayersContainerState.Archive -> handleArchiveState(playbackState)

            is PlayersContainerState.Live -> handleLiveState(playerState, playbackState)

            PlayersContainerState.Unknown -> {}
        }
    }

    /**
     * While streaming, Playing hides the preview and Connecting shows the live preview. Other
     * states leave the preview as it is. Player visibility then follows the active player type, so
     * at most one of showExo and showVlc is true. When not streaming, only the live preview is
     * shown.
     */
    private fun handleLiveState(
        liveState: PlayersContainerState.Live,
        playbackState: PlaybackState
    ) {
        if (liveState.isStreaming) {
            if (playbackState == PlaybackState.Playing) {
                updateState { copy(previewState = previewState.copy(show = false)) }
            } else if (playbackState == PlaybackState.Connecting) {
                showLivePreview(liveState.previewUrl)
            }
            updateState {
                copy(
                    showExo = activePlayerTypeStateFlow.value is PlayerType.Exo,
                    showVlc = activePlayerTypeStateFlow.value is PlayerType.Vlc,
                )
            }
        } else {
            showLivePreview(liveState.previewUrl)
        }
    }

    private fun showLivePreview(url: String?) {
        updateState {
            copy(
                previewState = PlayerPreviewState(
                    show = true,
                    data = url,
                    type = PreviewType.LIVE
                )
            )
        }
    }

    /**
     * Archive always shows the Exo view. The preview stays visible only while Stopped or
     * Connecting, so it covers the view until video arrives.
     */
    private fun handleArchiveState(
        playbackState: PlaybackState
    ) {
        updateState {
            copy(
                showExo = true,
                showVlc = false,
                previewState = previewState.copy(
                    show = playbackState == PlaybackState.Stopped || playbackState == PlaybackState.Connecting
                ),
            )
        }
    }

    /**
     * P2P on stops the VLC player. P2P off restarts live only when live streaming is expected, VLC
     * is stopped, starting is allowed, and the camera has an RTSP URL.
     */
    private suspend fun listenP2PStateFlow() {
        monitorStateManager.isP2PStateFlow
            .collect { isP2POn ->
                updateState { copy(isP2POn = isP2POn) }
                val rtspUrl = getCamera().liveRtspUrl
                if (isP2POn) {
                    vlcPlayerStateManager.stop()
                } else {
                    if (isLiveRestartRequired() && rtspUrl != null)
                        refreshLiveState()
                }
            }
    }

    /**
     * True only when the container is in streaming Live mode, the VLC player reports Stopped, and
     * the screen is resumed.
     */
    private fun isLiveRestartRequired() =
        (containerStateFlow.value as? PlayersContainerState.Live)?.isStreaming == true
                && vlcPlayerStateManager.playbackStateFlow.value == PlaybackState.Stopped
                && playStartAvailable

    /**
     * Starts VLC on the RTSP URL, makes it the current manager, resets the Exo speed to NORMAL,
     * and republishes Live mode from fresh camera data. Throws IllegalStateException when the
     * camera has no RTSP URL.
     */
    private fun refreshLiveState() {
        getCamera().liveRtspUrl?.let {
            vlcPlayerStateManager.startLivePlayback(it)
            updateCurrentPlayerStateManager(vlcPlayerStateManager)
            exoPlayerStateManager.updatePlaybackSpeed(PlaybackSpeed.NORMAL)

            containerStateFlow.value = PlayersContainerState.Live(
                getCamera().isOnline,
                getCamera().previewUrl,
            )
        }
            ?: throw IllegalStateException("live is not available")
    }

    private suspend fun observeHardwareState() {
        monitorStateManager.isHardwareAvailable
            .collect { hardwareState ->
                updateState {
                    // isSoundEnabled reads lens availability from this emission, so a change in
                    // lens availability affects sound at once.
                    copy(
                        showCameraphonePreview = !hardwareState.isSecondLensAvailable
                                && getCamera().previewUrl != null,
                        cameraphoneLensFlipAvailable = hardwareState.isSecondLensAvailable,
                        isSoundEnabled = hardwareState.isMicAvailable
                                && !hardwareState.isSecondLensAvailable,
                        isSoundOn = hardwareState.isSoundOn
                    )
                }
            }
    }

    /**
     * Not atomic: it reads and then writes, so concurrent updates rely on all callers running on
     * the same dispatcher.
     */
    private fun updateState(block: State.() -> State) {
        _state.value = state.value.block()
    }

    private suspend fun observeUserScrollState() {
        monitorStateManager.userScrollingStateFlow
            .collect { userScrollState -> handleUserScrollingState(userScrollState) }
    }

    /**
     * Keeps the monitor-level active player type in step with this model's choice.
     */
    private suspend fun switchPlayerForActiveMonitorCamera() {
        activePlayerTypeStateFlow
            .collect { playerType -> monitorStateManager.updateActivePlayerType(playerType) }
    }

    /**
     * Both players get every sound change, so a player switched in later already has the right
     * setting.
     */
    private suspend fun switchSoundStateForCamera() {
        monitorStateManager.isSoundOnStateFlow
            .collect { isSoundOn ->
                exoPlayerStateManager.setSoundOn(isSoundOn)
                vlcPlayerStateManager.setSoundOn(isSoundOn)
            }
    }

    /**
     * A camera that stops being active drops into preview mode, which stops its current player.
     */
    private suspend fun clearStateForNotActiveCamera() {
        monitorStateManager.isCameraActiveStateFlow
            .collect { isActive ->
                if (!isActive) previewMode()
            }
    }

    private suspend fun listenSelectionModeState() {
        monitorStateManager.timelineSelectionModeStateFlow
            .collect { selectionMode -> updateState { copy(isInSelectionMode = selectionMode.isOn()) } }
    }

    /**
     * isCurrentStateLive is true only for a stopped scroll at the Live position. While scrolling,
     * or at any time in selection mode, the model goes to preview. Otherwise the new position is
     * played.
     */
    private fun handleUserScrollingState(userScrollState: UserScrollingState) {
        updateState {
            copy(
                isCurrentStateLive = (userScrollState as? UserScrollingState.ScrollStopped)
                    ?.position is TimelinePosition.Live
            )
        }
        if (userScrollState is UserScrollingState.Scrolling || (monitorStateManager.timelineSelectionModeStateFlow.value).isOn()
        ) {
            previewMode()
        } else if (userScrollState is UserScrollingState.ScrollStopped) {
            onUserScrollStopped(userScrollState.position)
        }
    }

    /**
     * Example: a stop at Live with the camera offline leaves activeManager null, so the previous
     * player is stopped and the live preview is shown.
     */
    private fun onUserScrollStopped(position: TimelinePosition) {
        var activeManager: PlayerStateManager? = null
        when (position) {
            is TimelinePosition.Live -> {
                containerStateFlow.value = PlayersContainerState.Live(
                    getCamera().isOnline,
                    getCamera().previewUrl,
                )
                // Starts VLC straight away; only the later play() call is gated by
                // playStartAvailable.
                if (getCamera().isOnline) {
                    getCamera().liveRtspUrl?.let {
                        vlcPlayerStateManager.startLivePlayback(it)
                    }
                        ?: throw IllegalStateException("live is not available")
                    activeManager = vlcPlayerStateManager
                }

            }

            is TimelinePosition.Archive -> try {
                val archiveUrl = checkNotNull(getCamera().archiveUrl) {
                    "Camera $cameraId archive url is null"
                }
                exoPlayerStateManager.prepareAndStartPlayback(
                    position.time,
                    archiveBaseUrl = archiveUrl
                )
                activeManager = exoPlayerStateManager
                containerStateFlow.value = PlayersContainerState.Archive
            } catch (e: IllegalStateException) {
                clearArchiveUseCase(cameraId)
                monitorStateManager.jumpToLive()

                return
            }

            is TimelinePosition.Divider -> {}
        }
        // Live managers are skipped because startLivePlayback has already been called above.
        // Archive playback waits for onResume when the screen is paused.
        activeManager?.let {
            if (playStartAvailable) {
                if (it !is LivePlayerStateManager) it.play()
            } else {
                needStartPlaybackWhenResumed = true
            }
        }
        // Any new position starts at NORMAL speed, and updateCurrentPlayerStateManager then stops
        // the old player.
        exoPlayerStateManager.updatePlaybackSpeed(PlaybackSpeed.NORMAL)
        updateCurrentPlayerStateManager(activeManager)
    }

    /**
     * Launches its own pair of collectors, so it can be called directly from init without blocking
     * it.
     */
    private fun listenTimelineState() {
        screenModelScope.launch {
            launch { observeTimelinePosition() }
            launch { observeTimelineInactivity() }
        }
    }

    private suspend fun observeTimelinePosition() {
        monitorStateManager.timelinePositionStateFlow
            .collect { position ->
                // Keeps the archive preview in sync while the timeline is moved
                if (containerStateFlow.value is PlayersContainerState.Preview) {
                    containerStateFlow.value = PlayersContainerState.Preview(
                        (position as? TimelinePosition.Archive)?.previewCacheKey
                    )
                }
            }
    }

    /**
     * Inactivity only clears focus. A return to activity does not restore it.
     */
    private suspend fun observeTimelineInactivity() {
        monitorStateManager.isTimelineInactiveStateFlow
            .collect { isInactive ->
                if (isInactive) updateState { copy(isPlayerFocused = false) }
            }
    }

    /**
     * Stops playback and shows the archive preview for the current timeline position. The cache
     * key is null when that position is Live or Divider.
     */
    private fun previewMode() {
        updateState { copy(isPlaying = false) }
        monitorStateManager.updatePlaybackState(PlaybackState.Stopped)
        updateCurrentPlayerStateManager(null)
        val position = monitorStateManager.timelinePositionStateFlow.value
        containerStateFlow.value = PlayersContainerState.Preview(
            (position as? TimelinePosition.Archive)?.previewCacheKey
        )
    }

    /**
     * Reassigning the same manager is a no-op, so it is not stopped and restarted. Passing null
     * stops the current player and leaves the type as None.
     */
    private fun updateCurrentPlayerStateManager(
        playerStateManager: PlayerStateManager?
    ) {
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
     * Cancels the listener for the previous manager before starting one for the new manager, so
     * stale playback states from it stop reaching the monitor.
     */
    private fun listenActivePlayerState(playerStateManager: PlayerStateManager?) {
        activePlayerStateListenerJob?.cancel()
        activePlayerStateListenerJob = screenModelScope.launch {
            observeActivePlayerState(playerStateManager)
        }
    }

    /**
     * With collectLatest, a new playback state cancels a pending restart delay. A stop is
     * therefore retried only if it lasts LIVE_RESTART_DELAY, 10 seconds, and the condition still
     * holds when that delay ends.
     */
    private suspend fun observeActivePlayerState(playerStateManager: PlayerStateManager?) {
        if (playerStateManager == null) return
        playerStateManager.playbackStateFlow
            .collectLatest { playbackState ->
                monitorStateManager.updatePlaybackState(playbackState)
                updateState { copy(isPlaying = playbackState == PlaybackState.Playing) }
                // A stopped live stream is restarted after a pause
                if (isLiveRestartRequired()) {
                    delay(LIVE_RESTART_DELAY)
                    if (isLiveRestartRequired()) refreshLiveState()
                }
            }
    }

    fun setExoPlayerView(playerView: PlayerView?) {
        exoPlayerStateManager.setPlayerView(playerView)
    }

    fun setVlcPlayerView(playerView: VLCVideoLayout?) {
        logde("set player $playerView")
        vlcPlayerStateManager.setPlayerView(playerView)
    }

    /**
     * Playback is paused and marked for resumption only if the current player was actually
     * playing, so a player the user had paused stays paused after onResume.
     */
    fun onPause() {
        playStartAvailable = false
        currentPlayerStateManager?.let {
            if (!it.isPaused()) {
                pause()
                needStartPlaybackWhenResumed = true
            }
        }
    }

    /**
     * The flag is cleared whether or not a play was needed.
     */
    fun onResume() {
        playStartAvailable = true
        if (needStartPlaybackWhenResumed) {
            currentPlayerStateManager?.play()
        }
        needStartPlaybackWhenResumed = false
    }

    private fun pause() {
        currentPlayerStateManager?.pause()
    }

    /**
     * Clears both player managers, whichever one is current.
     */
    fun clear() {
        exoPlayerStateManager.clear()
        vlcPlayerStateManager.clear()
    }

    /**
     * When focused, this restarts the 2.5-second focus timer. Speed changes apply only when the
     * current manager is an archive one. The displayed speed comes back through
     * playbackSpeedStateFlow.
     */
    fun switchPlaybackSpeed() {
        if (state.value.isPlayerFocused) focusOnPlayer()
        (currentPlayerStateManager as? ArchivePlayerStateManager)?.updatePlaybackSpeed(
            state.value.playbackSpeed.switch()
        )
    }

    fun onPlayerClick() {
        if (state.value.isPlayerFocused) releaseFocusFromPlayer() else focusOnPlayer()
    }

    /**
     * Shows controls for 2500 ms. Calling it again cancels the old timer, so the window restarts
     * from zero.
     */
    private fun focusOnPlayer() {
        focusingOnPlayerJob?.cancel()
        focusingOnPlayerJob = screenModelScope.launch {
            updateState { copy(isPlayerFocused = true) }
            delay(2500)
            updateState { copy(isPlayerFocused = false) }
        }
    }

    private fun releaseFocusFromPlayer() {
        focusingOnPlayerJob?.cancel()
        screenModelScope.launch {
            updateState { copy(isPlayerFocused = false) }
        }
    }

    /**
     * In selection mode, with the UI playback state Default and the scroll stopped, playback is
     * rebuilt at the stopped position. Otherwise the current player toggles play and pause, and
     * nothing happens when there is no player.
     */
    fun onPauseButtonClicked() {
        val userScrollingState = monitorStateManager.userScrollingStateFlow.value
        val buffering = state.value.playbackState == PlaybackUiState.Default
        if (state.value.isInSelectionMode && buffering && userScrollingState is UserScrollingState.ScrollStopped) {
            onUserScrollStopped(userScrollingState.position)
        } else {
            currentPlayerStateManager?.switchPlayState()
        }
    }

    /**
     * All flags below are computed once when each copy is built, so they always match the fields
     * of that copy.
     */
    data class State(
        val showExo: Boolean = false,
        val showVlc: Boolean = false,
        val showCameraphonePreview: Boolean = false,
        val previewState: PlayerPreviewState = PlayerPreviewState(),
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
        val isP2POn: Boolean = false,
        val screenshotAnimationInProgress: Boolean = false
    ) {
        /**
         * Common controls never show when playback is Unavailable. Otherwise they show while
         * focused or during either loading state.
         */
        private val showCommonButtons = playbackState != PlaybackUiState.Unavailable
                && (isPlayerFocused
                || playbackState == PlaybackUiState.VideoLoading
                || playbackState == PlaybackUiState.InitialConnecting
                )

        /**
         * The lens button and the sound button never appear together. Example: in live mode with a
         * second lens, no preview and focus held, the lens button shows and the sound button
         * hides.
         */
        val showLensButton = cameraphoneLensFlipAvailable
                && isCurrentStateLive
                && !previewState.show
        val showSoundButton = showCommonButtons
                && !showLensButton
        val showFullscreenButton = (showCommonButtons || showLensButton)
                && !isInSelectionMode
        /**
         * Play is for archive only. It stays visible over the preview in selection mode, unless
         * video is loading.
         */
        val showPlayButton = !isCurrentStateLive
                && showCommonButtons
                && (!previewState.show || (isInSelectionMode && playbackState != PlaybackUiState.VideoLoading))
        val showSpeedButton = !isCurrentStateLive
                && showCommonButtons
                && !previewState.show
        val showExportButton = showCommonButtons
                && !isInSelectionMode

        val showScreenshotButton = showCommonButtons

        val showShareButton = showCommonButtons

        /**
         * Screenshots are disabled while the preview covers the players, or when neither player
         * view is shown.
         */
        val screenshotButtonEnabled = !(previewState.show || (!showExo && !showVlc))
    }

    sealed interface Event {
        data object RequestStoragePermission : Event
        data class ShowToast(val message: String) : Event
        data object SetZoomToDefault : Event
        data class TakeBitmapFromExo(val size: Size?, val onBitmapTaken: (Bitmap) -> Unit) : Event
        data class TakeBitmapFromVlc(val size: Size?, val onBitmapTaken: (Bitmap) -> Unit) : Event
    }

    /**
     * Assisted factory that supplies the cameraId at creation; the other dependencies come from
     * injection.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("cameraId") cameraId: String): PlayersViewModel
    }

    companion object {
        const val TAG = "PlayersContainerViewModel"

        /**
         * Delay in milliseconds, 10 seconds, before a stopped live stream is restarted.
         */
        const val LIVE_RESTART_DELAY = 10000L
    }

}
