/*
 * Coordinates three player view models for the selected camera: an ExoPlayer-based archive player,
 * a libVLC live player and a Nagib P2P player. It decides which one is current and publishes the
 * container state, active player type and video size through the current monitor repository.
 * Camera state, player commands, remote streaming state, P2P state, timeline position and user
 * scrolling arrive as flows collected in viewModelScope, and feed methods such as
 * updateLiveRemoteState, p2pStateCollected and onUserScrollStopped. Every player switch goes
 * through updateCurrentPlayerViewModel. Starting playback is tied to the view lifecycle through
 * playStartAvailable and needStartPlaybackWhenResumed. The init methods must run before paths that
 * dereference a player reference with !!.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.content.Context
import android.graphics.SurfaceTexture
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.PlayerView
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.monitor.ArchiveJumpEvent
import io.evsavan.zalravio.analytics.events.monitor.PlaybackPausedEvent
import io.evsavan.zalravio.analytics.events.timeline.FastPlayStartedEvent
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.dimensions.defaultHorizontalSize
import io.evsavan.zalravio.application.utils.dimensions.defaultVerticalSize
import io.evsavan.zalravio.application.utils.dimensions.isVertical
import io.evsavan.zalravio.application.utils.view.ZoomableViewsDispatcher
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.monitor.archive.presentation.view.player.ExoPlayerController
import io.evsavan.zalravio.monitor.archive.presentation.view.player.vlc.VlcPlayerController
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerState.CameraType
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersContainerState.RemoteCameraState
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController.P2PState
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.LocalCameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackInteractionListener
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Construction fails with CameraIsNotSelectedException when the camera management repository has
 * no selected camera.
 */
class PlayersContainerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    cameraManagementRepository: ICameraManagementRepository,
    private val zoomableViewsDispatcher: ZoomableViewsDispatcher,
    private val analyticsSender: IAnalyticsSender
) : BaseViewModel() {

    companion object {
        const val TAG = "PlayersContainerViewModel"
    }

    ///////////////////////////////////////////////////////////////////////
    //region Vars
    ///////////////////////////////////////////////////////////////////////
    private var playStartAvailable: Boolean = false

    internal val currentMonitorRepository: ICurrentMonitorRepository = cameraManagementRepository.currentMonitorRepository
    /**
     * Resolved once at construction and never reassigned, so every method works against the same
     * camera for the life of this view model.
     */
    internal val cameraRepository: CameraRepository = cameraManagementRepository.selectedCameraRepository ?: throw CameraIsNotSelectedException()

    /**
     * These flows are taken straight from the monitor repository; this class changes them through
     * the repository's update calls rather than directly.
     */
    val playersContainerStateFlow: StateFlow<PlayersContainerState> =
        currentMonitorRepository.playersContainerStateFlow
    val activePlayerTypeStateFlow =
        currentMonitorRepository.activePlayerTypeStateFlow
    val videoSizeStateFlow = currentMonitorRepository.videoSizeStateFlow
    val playbackStateFlow = currentMonitorRepository.playbackStateFlow

    /**
     * Each player reference stays null until its init method runs; currentPlayerViewModel is
     * either null or one of these three instances.
     */
    internal var exoPlayerViewModel: IArchivePlayerViewModel? = null
    internal var vlcPlayerViewModel: ILiveViewModel? = null
    internal var nagibPlayerViewModel: NagibPlayerViewModel? = null
    private var currentPlayerViewModel: IPlayerViewModel? = null

    /**
     * Passed to every ExoPlayerController this class creates, so playback exceptions from the
     * archive player reach handleError.
     */
    private val exoPlayerErrorListener = object : ExoPlayerController.ErrorListener {
        override fun onError(error: PlaybackException) {
            handleError()
        }
    }

    /**
     * Set when playback was requested, or a playing player was paused, while the view was not
     * resumed; onViewResumed consumes it and clears it.
     */
    private var needStartPlaybackWhenResumed: Boolean = false

    /**
     * Holds the collector for the current player's state; it is replaced on every player switch,
     * so only one player's state is observed at a time.
     */
    private var activePlayerStateListenerJob: Job? = null

    //endregion
    ///////////////////////////////////////////////////////////////////////////

    init {
        // Camera state and player commands are collected in separate coroutines, so a long-running
        // collection of one never delays the other.
        listenCamera()
        viewModelScope.launch {
            currentMonitorRepository.playerCommandsFlow.collect(PlayerCommandCollector(this@PlayersContainerViewModel))
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //region Camera
    ///////////////////////////////////////////////////////////////////////
    private fun listenCamera() {
        viewModelScope.launch {
            // collectLatest cancels the handling of the previous camera state if a newer state
            // arrives while that handling is suspended.
            cameraRepository.cameraStateFlow.collectLatest(ListenCameraStateCollector(this@PlayersContainerViewModel)::invoke)
        }
    }
    //endregion
    ///////////////////////////////////////////////////////////////////////////

    private fun handleError() {
        // Errors from both the ExoPlayer and VLC controllers arrive here; only a remote camera
        // that is live, streaming and showing VLC is singled out.
        when (playersContainerStateFlow.value) {
            is PlayersContainerState.Archive -> {
            }

            is PlayersContainerState.Live -> {
                val liveState = playersContainerStateFlow.value as PlayersContainerState.Live
                if (liveState.cameraType is PlayersContainerState.CameraType.Remote) {
                    val vlcStreaming = liveState.cameraType.state is PlayersContainerState.RemoteCameraState.Streaming
                    val vcl = activePlayerTypeStateFlow.value == PlayerType.Vlc
                    if (vlcStreaming && vcl) {
                        // TODO: handle vlc error
                    }
                }

            }
            else -> {}
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //region Remote
    ///////////////////////////////////////////////////////////////////////


    internal fun collectStreamingState() {
        (cameraRepository as? RemoteCameraRepository)?.let { remoteCameraRepository ->
            viewModelScope.launch {
                // Only remote cameras have a streaming state flow; for any other repository the
                // safe cast yields null and nothing is collected.
                RemoteStreamingFlow(remoteCameraRepository.remoteCameraStateFlow).collect(
                    StreamingStateCollector(
                        this@PlayersContainerViewModel
                    )
                )
            }
        }
    }

    /**
     * The P2P state is always recorded first; the player switch below runs only for a live remote
     * camera that is already Streaming. For example, Closed while Nagib is active falls back to
     * VLC, and Opened while Exo or VLC is active moves to Nagib.
     */
    internal fun p2pStateCollected(p2pState: P2PState) {
        logD(TAG, "nagibP2PStateObserver $p2pState")
        currentMonitorRepository.updateP2PState(p2pState)
        val liveState = playersContainerStateFlow.value
        if (liveState is PlayersContainerState.Live && liveState.cameraType is PlayersContainerState.CameraType.Remote) {
            if (liveState.cameraType.state is PlayersContainerState.RemoteCameraState.Streaming) {
                // если поток не активен, переключаемся на вклс
                val newVlcPlayerViewModel = if (p2pState is P2PState.Closed && (activePlayerTypeStateFlow.value == PlayerType.Nagib)) {
                    // Requires initVlcPlayerViewModel to have run and the camera to have a
                    // broadcast; otherwise this throws instead of switching.
                    vlcPlayerViewModel!!.also {
                        val broadcast = cameraRepository.getBroadcast() ?: throw IllegalStateException("broadcast is not available, check if camera is in created State")
                        it.startBroadcast(broadcast)
                    }
                } else if (p2pState is P2PState.Opened && activePlayerTypeStateFlow.value == PlayerType.Exo) {
                    nagibPlayerViewModel!!
                } else if (p2pState is P2PState.Opened && activePlayerTypeStateFlow.value == PlayerType.Vlc) {
                    nagibPlayerViewModel!!
                } else {
                    // Covers Opened while Nagib is already active and Closed while VLC or Exo is
                    // active: the current player and state are left untouched.
                    return // не меняем
                }
                // Plays immediately only while the view is resumed; otherwise the start is
                // deferred to onViewResumed.
                if (playStartAvailable) {
                    newVlcPlayerViewModel.play()
                } else {
                    needStartPlaybackWhenResumed = true
                }
                updateCurrentPlayerViewModel(newVlcPlayerViewModel)
                // copy keeps the camera's other fields, such as previewUrl, and only rewrites the
                // remote state.
                currentMonitorRepository.updatePlayersContainerState(
                    PlayersContainerState.Live(
                        liveState.cameraType.copy(
                            state = PlayersContainerState.RemoteCameraState.Streaming
                        )
                    )
                )
            }
        }
    }

    /**
     * Selects the live remote player from the repository's streaming flag; when that flag is null
     * or the repository is not remote, the camera is treated as Unavailable and no player is
     * selected.
     */
    internal fun updateLiveRemoteState() {
        val isStreaming = (cameraRepository as? RemoteCameraRepository)?.isStreamingLiveData?.value ?: false
        val (newViewModel, newState) = if (isStreaming) {
            // Nagib wins whenever it was initialized, starting P2P; VLC is used only when Nagib is
            // null. If both are null, vm is null and the state is still reported as Streaming.
            val vm = nagibPlayerViewModel?.also { it.startP2P() } ?:
            vlcPlayerViewModel?.also { vlmViewModel ->
                val broadcast = cameraRepository.getBroadcast() ?: throw IllegalStateException("broadcast is not available, check if camera is in created State")
                vlmViewModel.startBroadcast(broadcast)
            }
            Pair(vm, PlayersContainerState.RemoteCameraState.Streaming)
        } else {
            Pair(null, PlayersContainerState.RemoteCameraState.Unavailable)
        }

        // Leaving the archive always resets the archive player's speed to NORMAL.
        exoPlayerViewModel?.onViewChangePlaybackSpeedRequested(PlaybackSpeed.NORMAL)
        // Switching to null here stops whatever player was current, such as the archive player.
        updateCurrentPlayerViewModel(newViewModel)

        val previewUrl = (cameraRepository as? RemoteCameraRepository)?.previewUrl
        // Without a preview URL no container state is published, even though the current player
        // was already switched above.
        if (previewUrl != null) {
            val cameraType = CameraType.Remote(
                state = newState,
                previewUrl = previewUrl
            )
            val newLiveState = PlayersContainerState.Live(cameraType = cameraType)
            currentMonitorRepository.updatePlayersContainerState(newLiveState)
        }
    }

    //endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////
    //region [3] Init players
    ///////////////////////////////////////////////////////////////////////

    internal fun initNagibPlayerViewModel() {
        (cameraRepository as? RemoteCameraRepository)?.let { remoteCameraRepository ->
            remoteCameraRepository.getNagibPlayerController()?.let { nagibPlayerController ->
                nagibPlayerViewModel = NagibPlayerViewModel(
                    audioAllow = cameraRepository.isAudioPlaybackAllowed(),
                    controller = nagibPlayerController
                )
                // Collection starts only when the remote repository supplied a controller; each
                // call launches its own collector feeding p2pStateCollected.
                viewModelScope.launch {
                    nagibPlayerViewModel!!.p2pStateStateFlow.collect(
                        P2PStateCollector(this@PlayersContainerViewModel)
                    )
                }
            }
        }
    }

    internal fun initExoPlayerViewModel() {
        val exoPlayerController = ExoPlayerController(exoPlayerErrorListener, context)
        // The lambda reports true only while the container shows the archive and ExoPlayer is the
        // active type; it reads both flows at call time.
        exoPlayerViewModel = ArchivePlayerViewModel(
            cameraRepository.isAudioPlaybackAllowed(),
            exoPlayerController,
            {
                playersContainerStateFlow.value is PlayersContainerState.Archive
                        && (activePlayerTypeStateFlow.value == PlayerType.Exo)
            }
        )
        // Speed changes of the archive player are forwarded to PlaybackSpeedCollector for as long
        // as viewModelScope lives.
        viewModelScope.launch {
            val playbackSpeedStateFlow = exoPlayerViewModel!!.playbackSpeedStateFlow
            playbackSpeedStateFlow.collect(PlaybackSpeedCollector(this@PlayersContainerViewModel))
        }
    }

    internal fun initVlcPlayerViewModel() {
        // Errors from the VLC controller are routed to the same handleError as ExoPlayer errors.
        val vlcPlayerController = VlcPlayerController(ZalravioApplication.sInstance.applicationContext) { handleError() }
        vlcPlayerViewModel = VlcPlayerViewModel(
            isAudioAllowed = cameraRepository.isAudioPlaybackAllowed(),
            controller = vlcPlayerController,
        )
    }

    //endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////
    //region Timeline
    ///////////////////////////////////////////////////////////////////////
    internal fun collectTimelineState() {
        // Each observer runs in its own child coroutine, so neither waits for the other to finish.
        viewModelScope.launch {
            launch {
                TimelinePositionObserver(this@PlayersContainerViewModel).observe()
            }
            launch {
                UserScrollingObserver(this@PlayersContainerViewModel).observe()
            }
        }
    }

    internal fun handleUserScrollingState(state: UserScrollingState) {
        when (state) {
            is UserScrollingState.Scrolling -> onUserScrolling()
            is UserScrollingState.ScrollStopped -> {
                onUserScrollStopped(state)
            }
        }
    }

    /**
     * Maps the position where scrolling stopped to a container state and, for playable positions,
     * a new current player. A local live camera gets no player, a streaming remote camera gets
     * Nagib or VLC, and an archive position gets the prepared archive player. A Divider yields
     * neither, so the Preview state set while scrolling stays in place.
     */
    private fun onUserScrollStopped(
        state: UserScrollingState.ScrollStopped
    ) {
        var newViewModel: IPlayerViewModel? = null
        val playersContainerState: PlayersContainerState? = when (state.position) {

            is TimelinePosition.Live -> {
                when (val repo = cameraRepository) {
                    is LocalCameraRepository -> {
                        PlayersContainerState.Live(cameraType = CameraType.Local)
                    }
                    is RemoteCameraRepository -> {
                        val cameraState = if (repo.isStreamingLiveData.value == true) {
                            newViewModel = nagibPlayerViewModel?.also { it.startP2P() } ?:
                                    vlcPlayerViewModel?.also { vlmViewModel -> vlmViewModel.startBroadcast(cameraRepository.getBroadcast() ?: throw IllegalStateException("broadcast is not available, check if camera is in created State")) }
                            RemoteCameraState.Streaming
                        }
                        else {
                            RemoteCameraState.Unavailable
                        }
                        PlayersContainerState.Live(
                            cameraType = CameraType.Remote(
                                state = cameraState,
                                previewUrl = repo.previewUrl,
                            )
                        )
                    }
                    else -> TODO("This camera type is not supported")
                }
            }

            is TimelinePosition.Archive -> {
                // Throws when the camera has no archive, before any player or state is changed.
                val archive = cameraRepository.getArchive() ?: throw IllegalStateException("archive is not available, check if camera is in Created state and archive is shared")
                // The archive player is prepared at the time where scrolling stopped, so playback
                // starts from that point once play is called.
                newViewModel = exoPlayerViewModel!!.also {
                    it.prepareAndStartArchive(state.position.time, archive)
                }
                PlayersContainerState.Archive
            }
            is TimelinePosition.Divider -> null
        }
        // Play-or-defer applies only when a player was chosen; a local live camera or a Divider
        // never sets the pending start.
        if (newViewModel != null) {
            if (playStartAvailable) {
                newViewModel.play()
            } else {
                needStartPlaybackWhenResumed = true
            }
        }
        // Runs after the archive player was prepared, so a newly chosen archive position also
        // starts at NORMAL speed.
        exoPlayerViewModel?.onViewChangePlaybackSpeedRequested(PlaybackSpeed.NORMAL)
        updateCurrentPlayerViewModel(newViewModel)

        playersContainerState?.let {
            currentMonitorRepository.updatePlayersContainerState(it)
        }
    }

    /**
     * Scrolling stops the current player and shows a preview; the cache key comes from the
     * timeline only for an archive position and is null for live or divider.
     */
    internal fun onUserScrolling() {
        updateCurrentPlayerViewModel(null)

        val previewCacheKey = (currentMonitorRepository.timelinePositionStateFlow.value as? TimelinePosition.Archive)?.previewCacheKey
        val playersContainerState = PlayersContainerState.Preview(previewCacheKey = previewCacheKey)

        currentMonitorRepository.updatePlayersContainerState(playersContainerState)
    }

    //endregion
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////
    //region Players state & video surfaces
    ///////////////////////////////////////////////////////////////////////
    private fun updateCurrentPlayerViewModel(newViewModel: IPlayerViewModel?) {
        // Re-selecting the same instance is a no-op: the player is not stopped and its state
        // listener keeps running.
        if (currentPlayerViewModel == newViewModel) {
            return
        }

        // The old player is stopped before the reference changes, so two players never keep
        // streaming after a switch.
        currentPlayerViewModel?.stop()

        currentPlayerViewModel = newViewModel

        // The first matching branch decides the type; null maps to None.
        val playerType = when (newViewModel) {
            is NagibPlayerViewModel -> PlayerType.Nagib
            is IArchivePlayerViewModel -> PlayerType.Exo
            is ILiveViewModel -> PlayerType.Vlc
            else -> PlayerType.None
        }
        currentMonitorRepository.updateActivePlayerType(playerType)

        // With no player on the live screen, the video size falls back to a default that keeps the
        // last orientation: a vertical size stays vertical, and a null size becomes horizontal.
        if (playerType is PlayerType.None && playersContainerStateFlow.value is PlayersContainerState.Live) {
            currentMonitorRepository.updateVideoSize(
                videoSizeStateFlow.value?.let { if (it.isVertical()) defaultVerticalSize else defaultHorizontalSize }
                    ?: defaultHorizontalSize
            )
        }
        // Runs even for null, so the listener job is always replaced after a switch.
        listenActivePlayerState(newViewModel)
    }

    private fun listenActivePlayerState(viewModel: IPlayerViewModel?) {
        // Cancelling first prevents the previous player's collector from writing state after the
        // switch.
        activePlayerStateListenerJob?.cancel()
        activePlayerStateListenerJob = viewModelScope.launch {
            // The collector receives the launched coroutine's scope; viewModel may be null when no
            // player is active.
            ListenActivePlayerStateCollector(
                viewModel = viewModel,
                playersContainerViewModel = this@PlayersContainerViewModel
            )(this)
        }
    }

    /**
     * Detaches all three players from their views; onViewPaused calls this once playback is
     * paused.
     */
    fun unbindAllViewsFromPlayers() {
        nagibPlayerSurfaceTexture = null
        setExoPlayerView(null)
        setVlcPlayerView(null)
    }

    fun setExoPlayerView(playerView: PlayerView?) {
        exoPlayerViewModel?.setPlayerView(playerView)
    }

    fun setVlcPlayerView(playerView: VLCVideoLayout?) {
        vlcPlayerViewModel?.setPlayerView(playerView)
    }

    /**
     * Reads and writes go straight to the Nagib player; before initNagibPlayerViewModel runs, the
     * getter returns null and the setter does nothing.
     */
    var nagibPlayerSurfaceTexture: SurfaceTexture?
        get() = nagibPlayerViewModel?.getSurfaceTexture()
        set(surfaceTexture) {
            nagibPlayerViewModel?.setSurfaceTexture(surfaceTexture)
        }
    //endregion
    ///////////////////////////////////////////////////////////////////////////

    fun onViewPaused() {
        // Cleared before the null check, so later start requests are deferred even when no player
        // is active; with no current player the views are left bound.
        playStartAvailable = false
        val activePlayerViewModel = currentPlayerViewModel ?: return

        // Only a player that was actually playing is marked to resume; a player the user had
        // paused stays paused after resume.
        if (activePlayerViewModel.isPaused().not()) {
            activePlayerViewModel.pause()
            needStartPlaybackWhenResumed = true
        }

        unbindAllViewsFromPlayers()
    }

    /**
     * For example, if a scroll stop chose a player while the view was paused, the pending flag is
     * set and play runs here; the flag is then cleared whether or not a player exists.
     */
    fun onViewResumed() {
        playStartAvailable = true
        if (needStartPlaybackWhenResumed) currentPlayerViewModel?.play()
        needStartPlaybackWhenResumed = false
    }

    /**
     * Toggles audio on every initialized player, not only the current one.
     */
    internal fun switchAudioState() {
        exoPlayerViewModel?.switchAudioState()
        vlcPlayerViewModel?.switchAudioState()
        nagibPlayerViewModel?.switchAudioState()
    }

    internal fun switchPlayState() {
        // The pause event is sent only when the current player is Playing, that is, when this
        // toggle is about to pause it.
        if (currentPlayerViewModel?.playbackStateFlow?.value == PlaybackState.Playing) {
            analyticsSender.sendEvent(analyticsEvent = PlaybackPausedEvent())
        }
        currentPlayerViewModel?.switchPlayState()
    }

    internal fun play() {
        currentPlayerViewModel?.play()
    }

    internal fun pause() {
        currentPlayerViewModel?.pause()
    }

    /**
     * Clears all three player view models but leaves currentPlayerViewModel and the collector jobs
     * as they are.
     */
    fun clear() {
        exoPlayerViewModel?.clear()
        vlcPlayerViewModel?.clear()
        nagibPlayerViewModel?.clear()
    }

    /**
     * Returns a new listener object on every call; each listener reads currentPlayerViewModel at
     * event time.
     */
    fun getPlaybackInteractionListener(): PlaybackInteractionListener {
        return object : PlaybackInteractionListener {
            override fun onPlaybackSpeedChanged(playbackSpeed: PlaybackSpeed) {
                (currentPlayerViewModel as? ArchivePlayerViewModel)?.onViewChangePlaybackSpeedRequested(playbackSpeed = playbackSpeed)
                if (playbackSpeed != PlaybackSpeed.NORMAL) analyticsSender.sendEvent(analyticsEvent = FastPlayStartedEvent())
            }

            override fun onFastForwardClicked() {
                // Jumps are delegated to the monitor repository whatever player is active, and
                // each one sends an ArchiveJumpEvent with its direction.
                currentMonitorRepository.fastForward()
                analyticsSender.sendEvent(analyticsEvent = ArchiveJumpEvent(direction = ArchiveJumpEvent.Direction.Forward))
            }

            override fun onFastBackwardClicked() {
                currentMonitorRepository.fastBackward()
                analyticsSender.sendEvent(analyticsEvent = ArchiveJumpEvent(direction = ArchiveJumpEvent.Direction.Back))
            }
        }
    }
}
