/*
 * Coordinates the camera screen's video players and publishes one UI State plus one-shot Events.
 * There are three players: a Nagib player that runs P2P, an Exo-based archive player and a VLC
 * player for live broadcasts. The first Created camera state creates the players once. After that,
 * timeline scrolling, selection mode, remote streaming and P2P changes pick a
 * PlayersContainerState and the current player. The current player's playback state goes into the
 * monitor repository, whose playbackStateFlow comes back here to drive visibility, focus and
 * isPlaying. onPause and onResume decide whether a newly chosen player may start.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Size
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.media3.ui.PlayerView

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.monitor.PlaybackPausedEvent
import io.evsavan.zalravio.appcomponent.domain.model.AppMode
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.application.utils.date.toDateTimeString
import io.evsavan.zalravio.application.utils.dimensions.defaultHorizontalSize
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLens
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLensValue
import io.evsavan.zalravio.monitor.archive.presentation.view.player.ExoPlayerController
import io.evsavan.zalravio.monitor.archive.presentation.view.player.vlc.VlcPlayerController
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.CameraIsNotSelectedException
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.LocalCameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.nagibstream.presentation.playbackspeed.PlaybackSpeed
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import io.evsavan.videos.avprocessing.Nagib

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Built through Factory with a ContainerType. MONITOR selects the monitor-mode repositories and
 * skips the camera-phone collectors; any other type selects the camera-phone ones. The application
 * context feeds the Exo and VLC controllers and the MediaStore writes for screenshots.
 */
class PlayersViewModel @AssistedInject constructor(
    @ApplicationContext
    private val context: Context,
    cameraManagementRepository: ICameraManagementRepository,
    private val analyticsSender: IAnalyticsSender,
    private val nagibStreamInteractor: INagibStreamInteractor,
    @Assisted
    containerType: ContainerType,
) : ScreenModel {

    /**
     * Hilt supplies the injected dependencies; the caller passes only the ContainerType.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            containerType: ContainerType,
        ): PlayersViewModel
    }

    /**
     * One-shot commands for the UI, sent through events. The TakeBitmap variants carry a callback
     * that, as built in onScreenshotClick, passes the captured frame on to saveScreenshotBitmap.
     */
    sealed interface Event {
        data object SetZoomToDefault : Event
        data class ShowToast(val message: String) : Event
        /**
         * The size is State.videoSize at the time of the click, so it is null when no video size
         * is known.
         */
        data class TakeBitmapFromVlc(val size: Size?, val onBitmapTaken: (Bitmap) -> Unit) : Event
        /**
         * Width and height are passed separately and are both null when State.videoSize is null.
         */
        data class TakeBitmapFromNagib(
            val width: Int?,
            val height: Int?,
            val onBitmapTaken: (Bitmap) -> Unit,
        ) : Event

        data class TakeBitmapFromExo(val size: Size?, val onBitmapTaken: (Bitmap) -> Unit) : Event
    }

    /**
     * Collects the current player's playbackStateFlow. listenActivePlayerState cancels it before
     * starting a new one, so at most one player feeds the repository at a time.
     */
    private var activePlayerStateListenerJob: Job? = null
    /**
     * Player that owns playback, or null in preview. It is assigned only in
     * updateCurrentPlayerViewModel, which stops the previous player first.
     */
    private var currentPlayerViewModel: IPlayerViewModel? = null
    /**
     * Created once in initExoPlayerViewModel. Archive handling dereferences it with !!, so it must
     * exist before the timeline collectors start.
     */
    private var exoPlayerViewModel: IArchivePlayerViewModel? = null

    // focus on player
    private var focusingOnPlayerJob: Job? = null

    // nagib
    private var nagibPlayerViewModel: NagibPlayerViewModel? = null

    // used to start playback on resume if onPause was called when media was playing
    private var needStartPlaybackWhenResumed = false
    /**
     * True only between onResume and onPause. While it is false, player starts are deferred
     * through needStartPlaybackWhenResumed.
     */
    private var playStartAvailable = false

    /**
     * Guards listenCamera so players and their collectors are created only on the first Created
     * camera state.
     */
    private var playersVideoInitialized: Boolean = false
    /**
     * Live broadcast player, used when there is no Nagib player or when its P2P connection closes.
     */
    private var vlcPlayerViewModel: ILiveViewModel? = null
    /**
     * Keeps repeated startCameraPreview calls from registering cameraphoneSurfaceViewCallback
     * twice.
     */
    private var wasSurfaceViewCallbackAdded = false

    /**
     * Both repositories are chosen by the same rule: MONITOR maps to AppMode.MONITOR and any other
     * type to AppMode.CAMERAPHONE.
     */
    private val currentMonitorRepository: ICurrentMonitorRepository =
        cameraManagementRepository.getCurrentMonitorRepository(
            if (containerType == ContainerType.MONITOR) AppMode.MONITOR else AppMode.CAMERAPHONE
        )
    /**
     * A missing camera repository fails construction with CameraIsNotSelectedException, so the
     * methods below use it without null checks.
     */
    private val cameraRepository: CameraRepository = cameraManagementRepository.getCameraRepository(
        if (containerType == ContainerType.MONITOR) AppMode.MONITOR else AppMode.CAMERAPHONE
    ) ?: throw CameraIsNotSelectedException()

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * There is no replay and no buffer. emit suspends until the current collectors take the event,
     * and an event emitted while nobody collects is lost.
     */
    private val _events: MutableSharedFlow<Event> = MutableSharedFlow()
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * Content the player area shows: Unknown, Preview, Archive or Live. A collector in init turns
     * changes into visibility updates, and several handlers read it to decide whether they apply.
     */
    private val containerStateFlow = MutableStateFlow<PlayersContainerState>(PlayersContainerState.Unknown)

    /**
     * Delegates to the Nagib player. It reads null, and writes are ignored, while no Nagib player
     * exists, which is the case for local cameras or when there is no controller.
     */
    var nagibPlayerSurfaceTexture: SurfaceTexture?
        get() = nagibPlayerViewModel?.getSurfaceTexture()
        set(value) {
            nagibPlayerViewModel?.setSurfaceTexture(value)
        }

    /**
     * Listener for the TextureView of the Nagib stream. It hands over or clears the texture only
     * while Nagib is the active player type.
     */
    val nagibMonitorSurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            if (activePlayerTypeStateFlow.value == PlayerType.Nagib) {
                nagibPlayerSurfaceTexture = surface
            }
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            // Clears only when the destroyed texture is the one in use, so a callback for an older
            // texture does not detach a newer one.
            if (activePlayerTypeStateFlow.value == PlayerType.Nagib && nagibPlayerSurfaceTexture == surfaceTexture) {
                nagibPlayerSurfaceTexture = null
            }
            // Returning true lets the framework release the SurfaceTexture after this call.
            return true
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            // Not implemented
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // Not implemented
        }
    }

    /**
     * Type of currentPlayerViewModel, derived in updateCurrentPlayerViewModel. None means there is
     * no player, and then the local encoder configuration decides the video size.
     */
    private val activePlayerTypeStateFlow = MutableStateFlow<PlayerType>(PlayerType.None)

    /**
     * Source of State.videoSize. It is written only by updateSizeFromLocalCamera and copied into
     * state by a collector in init.
     */
    private val videoSizeStateFlow = MutableStateFlow<Size?>(null)
    /**
     * Exo errors go to handleError, the same handler the VLC controller uses.
     */
    private val exoPlayerErrorListener: ExoPlayerController.ErrorListener =
        ExoPlayerController.ErrorListener {
            handleError()
        }

    /**
     * Main-looper handler passed to addSurface together with glRendererSurfaceListener.
     */
    private val glRendererSurfaceListenerHandler = Handler(Looper.getMainLooper())
    private val glRendererSurfaceListener = GlRendererSurfaceListener()

    //Camera Phone
    private val cameraphoneSurfaceViewCallback = object : SurfaceHolder.Callback {
        // Each newly created preview surface is registered with the interactor. startCameraPreview
        // covers a surface that already existed when this callback was added.
        override fun surfaceCreated(holder: SurfaceHolder) {
            nagibStreamInteractor.addSurface(
                surface = holder.surface,
                surfaceListener = glRendererSurfaceListener,
                handler = glRendererSurfaceListenerHandler
            )
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // Not needed
        }

        // The holder's surface is removed from the interactor when the holder reports it
        // destroyed.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            nagibStreamInteractor.removeSurface(
                surface = holder.surface
            )
        }
    }

    /**
     * listenCamera runs first, so player creation waits on the camera state. Each collector below
     * runs in its own child coroutine of screenModelScope and lasts as long as the screen model.
     */
    init {
        listenCamera()

        screenModelScope.launch {
            launch {
                // Sets the buffer to 85% of the Nagib view's dp size; for example, a 400x300 dp
                // view gives a 340x255 buffer. It does nothing while no Nagib texture exists, and
                // it reruns only when nagibSize changes.
                state.distinctUntilChangedBy { it.nagibSize }.collectLatest { state ->
                    val surfaceTexture = nagibPlayerViewModel?.getSurfaceTexture() ?: return@collectLatest

                    surfaceTexture.setDefaultBufferSize(
                        (state.nagibSize.width.value * 0.85).toInt(),
                        (state.nagibSize.height.value * 0.85).toInt()
                    )
                }
            }

            launch {
                // A known video size sets the buffer exactly, for example 1280x720. A null size
                // leaves the buffer as it was.
                state.map { it.videoSize }.distinctUntilChanged().collectLatest { videoSize ->
                    val surfaceTexture = nagibPlayerViewModel?.getSurfaceTexture() ?: return@collectLatest
                    val size = videoSize ?: return@collectLatest
                    surfaceTexture.setDefaultBufferSize(size.width, size.height)
                }
            }

            launch {
                // Repository playback state, fed by listenActivePlayerState, drives visibility,
                // the controls focus and isPlaying. Visibility also needs the container state, so
                // this collector reads its current value.
                currentMonitorRepository.playbackStateFlow.collectLatest { monitorPlaybackState ->
                    updateViewsVisibility(
                        containerStateFlow.value,
                        monitorPlaybackState
                    )
                    configureFocusOnPlaybackState(monitorPlaybackState)

                    updateState {
                        it.copy(
                            isPlaying = monitorPlaybackState == PlaybackState.Playing
                        )
                    }
                }
            }

            launch {
                // Mirrors the collector above: a container change reruns visibility with the
                // repository's latest playback state.
                containerStateFlow.collectLatest { containerState ->
                    updateViewsVisibility(
                        containerState,
                        currentMonitorRepository.playbackStateFlow.value
                    )
                }
            }

            launch {
                // The fullscreen button turns the screen to landscape, so landscape is fullscreen.
                currentMonitorRepository.screenOrientationStateFlow.map {
                    it == ScreenOrientation.Landscape || it == ScreenOrientation.ReverseLandscape
                }.collectLatest { fullscreen ->
                    updateState {
                        it.copy(
                            fullscreen = fullscreen
                        )
                    }
                }
            }

            launch {
                videoSizeStateFlow.collectLatest { size ->
                    updateState {
                        it.copy(
                            videoSize = size
                        )
                    }
                }
            }

            launch {
                // Camera-phone only. It reads the camera state once. If that state is not Created
                // yet, this coroutine ends and cameraphoneLensFlipAvailable keeps its false
                // default.
                if (containerType != ContainerType.MONITOR) {
                    if (cameraRepository.cameraStateFlow.firstOrNull() != ICamera.State.Created) return@launch
                    val lens = cameraRepository.cameraSettingsFlow.value?.lens ?: return@launch
                    updateState {
                        it.copy(
                            cameraphoneLensFlipAvailable = isLensSwitchAvailable(lens)
                        )
                    }
                }
            }

            // Switching between live and archive, and turning the screen, reset the zoom.
            launch {
                // Uses collect, not collectLatest, so every change emits its own SetZoomToDefault.
                // Both source flows also deliver their current value at start, which sends one
                // reset each on launch.
                state.map { it.isCurrentStateLive }.distinctUntilChanged().collect {
                    _events.emit(Event.SetZoomToDefault)
                }
            }
            launch {
                currentMonitorRepository.screenOrientationStateFlow.collect {
                    _events.emit(Event.SetZoomToDefault)
                }
            }

            launch {
                // Every LIVE_RESTART_DELAY ms (10 s), checks whether remote live VLC playback has
                // stopped while the screen is resumed, and if so rebuilds the live state.
                while (true) {
                    delay(LIVE_RESTART_DELAY)
                    if (isLiveRestartRequired()) {
                        handleLiveRemoteState()
                    }
                }
            }

            launch {
                // Camera-phone only. Each orientation, including the current one at start, becomes
                // an encoder rotation.
                if (containerType != ContainerType.MONITOR) {
                    currentMonitorRepository.screenOrientationStateFlow.collectLatest { orientation ->
                        updateCameraphoneRotation(orientation)
                    }
                }
            }

            launch {
                // Encoder configuration changes update the video size only while no player is
                // active.
                nagibStreamInteractor.videoEncoderConfigurationFlow.collectLatest { config ->
                    if (activePlayerTypeStateFlow.value is PlayerType.None) {
                        updateSizeFromLocalCamera(config)
                    }
                }
            }
        }
    }

    /**
     * Registers the holder callback once. It then attaches the current surface at once when that
     * surface is already valid, because surfaceCreated is not replayed for a surface that existed
     * before the callback was added.
     */
    fun startCameraPreview(surfaceView: SurfaceView) {
        if (!wasSurfaceViewCallbackAdded) {
            surfaceView.holder.addCallback(cameraphoneSurfaceViewCallback)
            wasSurfaceViewCallbackAdded = true
        }
        if (surfaceView.holder.surface == null)
            return
        if (!surfaceView.holder.surface.isValid)
            return
        nagibStreamInteractor.addSurface(
            surfaceView.holder.surface,
            glRendererSurfaceListener,
            glRendererSurfaceListenerHandler
        )
    }

    /**
     * Detaches the callback first, so no later surfaceDestroyed calls removeSurface for this
     * holder. It then removes the current surface if there is one.
     */
    fun stopCameraPreview(surfaceView: SurfaceView) {
        if (wasSurfaceViewCallbackAdded) {
            wasSurfaceViewCallbackAdded = false
            surfaceView.holder.removeCallback(cameraphoneSurfaceViewCallback)
        }
        if (surfaceView.holder.surface == null)
            return
        nagibStreamInteractor.removeSurface(surfaceView.holder.surface)
    }

    override fun onDispose() {
        super.onDispose()
    }

    /**
     * Paused cancels the hide timer and leaves the controls shown with no timeout, unless the
     * camera-phone preview is visible. Every Paused also ends a screenshot animation. Playing
     * hides controls that were shown.
     */
    private fun configureFocusOnPlaybackState(monitorPlaybackState: PlaybackState) {
        if (monitorPlaybackState == PlaybackState.Paused) {
            focusingOnPlayerJob?.cancel()
            updateState {
                if (it.showCameraphonePreview) {
                    it.copy(
                        isPlayerFocused = false,
                        screenshotAnimationInProgress = false
                    )
                } else {
                    it.copy(
                        isPlayerFocused = true,
                        screenshotAnimationInProgress = false
                    )
                }
            }
        } else if (monitorPlaybackState == PlaybackState.Playing) {
            if (state.value.isPlayerFocused) {
                releaseFocusFromPlayer()
            }
        }
    }

    /**
     * Maps orientation to encoder rotation: Portrait 90, Landscape 0, ReversePortrait 270,
     * ReverseLandscape 180. The when is used as an expression with no else, so a new
     * ScreenOrientation value must be added here.
     */
    private fun updateCameraphoneRotation(orientation: ScreenOrientation) {
        val videoRotation = when (orientation) {
            ScreenOrientation.Portrait -> {
                Nagib.VideoRotation.Rotation90
            }

            ScreenOrientation.Landscape -> {
                Nagib.VideoRotation.Rotation0
            }

            ScreenOrientation.ReversePortrait -> {
                Nagib.VideoRotation.Rotation270
            }

            ScreenOrientation.ReverseLandscape -> {
                Nagib.VideoRotation.Rotation180
            }
        }
        nagibStreamInteractor.setVideoRotation(videoRotation)
    }

    /**
     * Turns container state plus playback state into State flags. Unknown leaves State untouched.
     */
    private fun updateViewsVisibility(
        playerState: PlayersContainerState,
        playbackState: PlaybackState,
    ) {
        when (playerState) {
            is PlayersContainerState.Preview -> {
                // Archive preview shows only the cached image named by previewCacheKey. All
                // players are hidden and the video size is cleared.
                updateState {
                    it.copy(
                        previewState = PlayerPreviewState(
                            show = true,
                            data = playerState.previewCacheKey,
                            type = PreviewType.ARCHIVE
                        ),
                        videoSize = null,
                        showNagib = false,
                        showExo = false,
                        showVlc = false,
                        screenshotAnimationInProgress = false,
                    )
                }
            }

            PlayersContainerState.Archive -> {
                handleArchiveState(playbackState)
            }

            is PlayersContainerState.Live -> {
                when (val cameraType = playerState.cameraType) {
                    is PlayersContainerState.CameraType.Local -> {
                        // A local live camera always renders through the Nagib view and is
                        // reported to the UI as Playing, whatever the playback state.
                        updateState {
                            it.copy(
                                previewState = PlayerPreviewState(
                                    show = false
                                ),
                                showNagib = true,
                                showExo = false,
                                showVlc = false,
                                playersState = PlaybackUiState.Playing,
                            )
                        }
                    }

                    is PlayersContainerState.CameraType.Remote -> {
                        handleRemoteCameraLiveState(cameraType, playbackState)
                    }
                }
            }

            PlayersContainerState.Unknown -> {
                // skip the state change
            }
        }
    }

    /**
     * When streaming, Playing sets the overlay to Default and Connecting shows the preview image;
     * other states leave the overlay as it is. The visible player then follows the active player
     * type. When unavailable, only the preview is shown.
     */
    private fun handleRemoteCameraLiveState(
        cameraType: PlayersContainerState.CameraType.Remote,
        playbackState: PlaybackState,
    ) {
        when (cameraType.state) {
            PlayersContainerState.RemoteCameraState.Streaming -> {
                when (playbackState) {
                    PlaybackState.Playing -> {
                        updateState {
                            it.copy(
                                playersState = PlaybackUiState.Default,
                            )
                        }
                    }

                    PlaybackState.Connecting -> {
                        showLivePreview(previewUrl = cameraType.previewUrl)
                    }

                    else -> {}
                }
                // Runs after the inner when, so in the Connecting case the player flags that
                // showLivePreview cleared are set again from the active player type.
                updateState {
                    it.copy(
                        showNagib = activePlayerTypeStateFlow.value is PlayerType.Nagib,
                        showExo = activePlayerTypeStateFlow.value is PlayerType.Exo,
                        showVlc = activePlayerTypeStateFlow.value is PlayerType.Vlc,
                    )
                }
            }

            PlayersContainerState.RemoteCameraState.Unavailable -> {
                showLivePreview(cameraType.previewUrl)
            }
        }
    }

    /**
     * Live preview uses the default PreviewType and marks the overlay Unavailable, which hides the
     * common buttons through State.showCommonButtons.
     */
    private fun showLivePreview(previewUrl: String) {
        updateState {
            it.copy(
                previewState = PlayerPreviewState(
                    show = true,
                    data = previewUrl,
                ),
                videoSize = null,
                showNagib = false,
                showExo = false,
                showVlc = false,
                playersState = PlaybackUiState.Unavailable,
                screenshotAnimationInProgress = false,
            )
        }
    }

    /**
     * Archive shows the Exo view unless playback is Stopped. The preview is hidden and the video
     * size is cleared.
     */
    private fun handleArchiveState(playbackState: PlaybackState) {
        updateState {
            it.copy(
                previewState = PlayerPreviewState(
                    show = false,
                ),
                showNagib = false,
                showExo = playbackState != PlaybackState.Stopped,
                showVlc = false,
                videoSize = null
            )
        }
    }

    /**
     * A restart is needed only for a Live remote camera in Streaming state whose VLC player
     * reports Stopped while the screen is resumed. If there is no VLC player, null is compared
     * with Stopped and the result is false.
     */
    private fun isLiveRestartRequired(): Boolean {
        val currentState = containerStateFlow.value
        if (currentState !is PlayersContainerState.Live) return false
        if (currentState.cameraType !is PlayersContainerState.CameraType.Remote) return false
        if (currentState.cameraType.state !is PlayersContainerState.RemoteCameraState.Streaming) return false

        val playbackStateIsStopped =
            vlcPlayerViewModel?.playbackStateFlow?.value == PlaybackState.Stopped
        return playbackStateIsStopped && playStartAvailable
    }

    private fun handleError() {
        when (val currentState = containerStateFlow.value) {
            is PlayersContainerState.Live -> {
                if (currentState.cameraType !is PlayersContainerState.CameraType.Remote) return
                if (currentState.cameraType.state !is PlayersContainerState.RemoteCameraState.Streaming) return

                if (activePlayerTypeStateFlow.value == PlayerType.Vlc) return
            }

            else -> {
                // skip
            }
        }
    }

    /**
     * Rebuilds the remote live state. If the camera is streaming, it starts P2P on the Nagib
     * player, or the VLC broadcast when there is no Nagib player; otherwise the state is
     * Unavailable with no player. A missing broadcast throws. The chosen player becomes current
     * but is not told to play here.
     */
    private fun handleLiveRemoteState() {
        var player: IPlayerViewModel? = null

        // This local state shadows the state property for the rest of the method.
        val state = if ((cameraRepository as? RemoteCameraRepository)?.isStreamingLiveData?.value == true) {
            player = nagibPlayerViewModel?.let { nagib ->
                nagib.startP2P()
                nagib as IPlayerViewModel
            } ?: vlcPlayerViewModel?.let { vlc ->
                val broadcast = cameraRepository.getBroadcast()
                    ?: error("broadcast is not available, check if camera is in created State")
                vlc.startBroadcast(broadcast)
                vlc as IPlayerViewModel
            }
            PlayersContainerState.RemoteCameraState.Streaming
        } else {
            PlayersContainerState.RemoteCameraState.Unavailable
        }

        // Leaving archive resets the archive speed to NORMAL.
        exoPlayerViewModel?.onViewChangePlaybackSpeedRequested(PlaybackSpeed.NORMAL)
        updateCurrentPlayerViewModel(player)
        // When cameraRepository is not a RemoteCameraRepository, the method returns here without
        // updating the container, after the player switch above has already happened.
        containerStateFlow.value = PlayersContainerState.Live(
            PlayersContainerState.CameraType.Remote(
                state = state,
                previewUrl = (cameraRepository as? RemoteCameraRepository)?.previewUrl ?: return
            )
        )
    }

    /**
     * Thanks to collectLatest and the playersVideoInitialized guard, only the first Created
     * emission does any work. Exo is created before collectTimelineState because scroll handling
     * dereferences it with !!.
     */
    private fun listenCamera() {
        screenModelScope.launch {
            cameraRepository.cameraStateFlow.collectLatest { cameraState ->
                if (cameraState != ICamera.State.Created || playersVideoInitialized) return@collectLatest
                playersVideoInitialized = true
                initNagibPlayerViewModel()
                initExoPlayerViewModel()
                initVlcPlayerViewModel()
                collectStreamingState()
                collectTimelineState()
            }
        }
    }

    /**
     * Remote cameras only. Every isStreaming emission reruns handleLiveRemoteState while the
     * container is Live, which moves it between Streaming and Unavailable.
     */
    private fun collectStreamingState() {
        if (cameraRepository is RemoteCameraRepository) {
            screenModelScope.launch {
                cameraRepository.remoteCameraStateFlow
                    .map { it.isStreaming }
                    .collect {
                        if (containerStateFlow.value is PlayersContainerState.Live) {
                            handleLiveRemoteState()
                        }
                    }
            }
        }
    }

    /**
     * Only a remote camera that supplies a Nagib controller gets this player. Its P2P state
     * changes then go to p2pStateCollected for the rest of the screen model's life.
     */
    private fun initNagibPlayerViewModel() {
        if (cameraRepository is RemoteCameraRepository) {
            val nagibPlayerController = cameraRepository.getNagibPlayerController()
            if (nagibPlayerController != null) {
                nagibPlayerViewModel = NagibPlayerViewModel(
                    cameraRepository.isAudioPlaybackAllowed(),
                    nagibPlayerController
                )
                screenModelScope.launch {
                    nagibPlayerViewModel!!.p2pStateStateFlow.collect { p2pState ->
                        p2pStateCollected(p2pState)
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole State with the block's copy of the current value.
     */
    private fun updateState(block: (State) -> State) {
        _state.value = block(state.value)
    }

    /**
     * The lambda given to ArchivePlayerViewModel is true only while the container shows Archive
     * and Exo is the active player. The archive player's speed is mirrored into
     * State.playbackSpeed.
     */
    private fun initExoPlayerViewModel() {
        val controller = ExoPlayerController(exoPlayerErrorListener, context)
        exoPlayerViewModel = ArchivePlayerViewModel(
            cameraRepository.isAudioPlaybackAllowed(),
            controller,
        ) {
            containerStateFlow.value is PlayersContainerState.Archive &&
                activePlayerTypeStateFlow.value == PlayerType.Exo
        }
        screenModelScope.launch {
            exoPlayerViewModel!!.playbackSpeedStateFlow.collect { speed ->
                updateState {
                    it.copy(
                        playbackSpeed = speed
                    )
                }
            }
        }
    }

    /**
     * VLC controller errors go to handleError.
     */
    private fun initVlcPlayerViewModel() {
        val playerController = VlcPlayerController(context) {
            handleError()
        }
        vlcPlayerViewModel = VlcPlayerViewModel(cameraRepository.isAudioPlaybackAllowed(), playerController)
    }

    /**
     * Scrolling clears focus. Scrolling, or being in selection mode, switches to preview. A
     * stopped scroll outside selection mode starts the player that matches the position.
     */
    private fun handleUserScrollingState(scrollState: UserScrollingState) {
        updateState {
            it.copy(
                isPlayerFocused = if (scrollState is UserScrollingState.Scrolling) false else it.isPlayerFocused
            )
        }
        if (scrollState is UserScrollingState.Scrolling ||
            currentMonitorRepository.timelineInSelectionModeStateFlow.value
        ) {
            previewMode()
        } else if (scrollState is UserScrollingState.ScrollStopped) {
            onUserScrollStopped(scrollState)
        }
    }

    /**
     * Chooses player and container for the stopped position. Live uses the local container, or for
     * a streaming remote camera Nagib P2P or the VLC broadcast. Archive prepares Exo at
     * position.time. Divider keeps the container and drops the current player. A missing archive
     * or broadcast throws.
     */
    private fun onUserScrollStopped(scrollState: UserScrollingState.ScrollStopped) {
        var player: IPlayerViewModel? = null
        val containerState: PlayersContainerState? = when (val position = scrollState.position) {
            is TimelinePosition.Live -> {
                when (cameraRepository) {
                    is LocalCameraRepository -> {
                        PlayersContainerState.Live(PlayersContainerState.CameraType.Local)
                    }

                    is RemoteCameraRepository -> {
                        val remoteState = if (cameraRepository.isStreamingLiveData.value == true) {
                            player = nagibPlayerViewModel?.let { nagib ->
                                nagib.startP2P()
                                nagib as IPlayerViewModel
                            } ?: vlcPlayerViewModel?.let { vlc ->
                                val broadcast = cameraRepository.getBroadcast()
                                    ?: error("broadcast is not available, check if camera is in created State")
                                vlc.startBroadcast(broadcast)
                                vlc as IPlayerViewModel
                            }
                            PlayersContainerState.RemoteCameraState.Streaming
                        } else {
                            PlayersContainerState.RemoteCameraState.Unavailable
                        }
                        PlayersContainerState.Live(
                            PlayersContainerState.CameraType.Remote(
                                state = remoteState,
                                previewUrl = cameraRepository.previewUrl
                            )
                        )
                    }

                    else -> TODO("This camera type is not supported")
                }
            }

            is TimelinePosition.Archive -> {
                val archive = cameraRepository.getArchive()
                    ?: error("archive is not available, check if camera is in Created state and archive is shared")
                exoPlayerViewModel!!.prepareAndStartArchive(position.time, archive)
                player = exoPlayerViewModel!!
                PlayersContainerState.Archive
            }

            is TimelinePosition.Divider -> null
        }

        // Starts now only while resumed; otherwise onResume starts whichever player is current by
        // then.
        if (player != null) {
            if (playStartAvailable) {
                player.play()
            } else {
                needStartPlaybackWhenResumed = true
            }
        }
        exoPlayerViewModel?.onViewChangePlaybackSpeedRequested(PlaybackSpeed.NORMAL)
        // updateCurrentPlayerViewModel stops the previous player and does nothing when the same
        // instance is chosen again.
        updateCurrentPlayerViewModel(player)
        // Divider gives null here, so the previous container state stays.
        if (containerState != null) {
            containerStateFlow.value = containerState
        }
    }

    /**
     * Always copies whether P2P is Opened into isP2POn. Players switch only for a streaming Live
     * remote camera: Closed while Nagib is active falls back to the VLC broadcast, Opened while
     * another player is active moves to Nagib, and any other case changes nothing.
     */
    private fun p2pStateCollected(p2pState: NagibPlayerController.P2PState) {
        logD(TAG, "nagibP2PStateObserver $p2pState")
        val currentState = containerStateFlow.value
        updateState {
            it.copy(
                isP2POn = p2pState is NagibPlayerController.P2PState.Opened
            )
        }
        if (currentState !is PlayersContainerState.Live) return
        if (currentState.cameraType !is PlayersContainerState.CameraType.Remote) return
        if (currentState.cameraType.state !is PlayersContainerState.RemoteCameraState.Streaming) return

        val player: IPlayerViewModel =
            if (p2pState is NagibPlayerController.P2PState.Closed &&
                activePlayerTypeStateFlow.value == PlayerType.Nagib
            ) {
                val vlc = vlcPlayerViewModel!!
                val broadcast = cameraRepository.getBroadcast()
                    ?: error("broadcast is not available, check if camera is in created State")
                vlcPlayerViewModel!!.startBroadcast(broadcast)
                vlc
            } else if (p2pState is NagibPlayerController.P2PState.Opened &&
                activePlayerTypeStateFlow.value != PlayerType.Nagib
            ) {
                nagibPlayerViewModel!!
            } else {
                return
            }

        if (playStartAvailable) {
            player.play()
        } else {
            needStartPlaybackWhenResumed = true
        }
        updateCurrentPlayerViewModel(player)
        containerStateFlow.value = PlayersContainerState.Live(
            currentState.cameraType.copy(
                state = PlayersContainerState.RemoteCameraState.Streaming
            )
        )
    }

    /**
     * These collectors start only after the players exist. They follow scroll state, selection
     * mode and timeline position.
     */
    private fun collectTimelineState() {
        screenModelScope.launch {
            launch {
                currentMonitorRepository.userScrollingStateFlow.collectLatest { scrollState ->
                    handleUserScrollingState(scrollState)
                }
            }

            launch {
                currentMonitorRepository.timelineInSelectionModeStateFlow.collectLatest { isInSelectionMode ->
                    handleTimelineSelectionMode(isInSelectionMode)
                }
            }

            launch {
                // Marks live versus archive for the UI; that flag also drives the zoom reset
                // collector in init.
                currentMonitorRepository.timelinePositionStateFlow.collectLatest { position ->
                    updateState {
                        it.copy(
                            isCurrentStateLive = position is TimelinePosition.Live
                        )
                    }
                    // While the user scrolls, each new position refreshes the preview.
                    if (currentMonitorRepository.userScrollingStateFlow.value is UserScrollingState.Scrolling) {
                        previewMode()
                    }
                }
            }
        }
    }

    /**
     * Entering selection mode previews a live position or pauses the archive. Leaving it replays
     * the current scroll state through handleUserScrollingState.
     */
    private fun handleTimelineSelectionMode(isInSelectionMode: Boolean) {
        updateState {
            it.copy(
                isInSelectionMode = isInSelectionMode
            )
        }
        if (isInSelectionMode) {
            if (state.value.isCurrentStateLive) {
                previewMode()
            } else {
                pause()
            }
        } else {
            handleUserScrollingState(currentMonitorRepository.userScrollingStateFlow.value)
        }
    }

    /**
     * The order is: reset the overlay, tell the repository Stopped, stop and drop the current
     * player, then set Preview with the archive cache key, or null at a live position.
     */
    private fun previewMode() {
        updateState {
            it.copy(
                playersState = PlaybackUiState.Default
            )
        }
        currentMonitorRepository.updatePlaybackState(PlaybackState.Stopped)
        updateCurrentPlayerViewModel(null)
        val position = currentMonitorRepository.timelinePositionStateFlow.value
        containerStateFlow.value = PlayersContainerState.Preview(
            (position as? TimelinePosition.Archive)?.previewCacheKey
        )
    }

    /**
     * Calls with the same instance return early, so the playback listener is not restarted.
     * Otherwise it stops the old player before switching, derives PlayerType with the Nagib check
     * first, and rebinds the playback listener.
     */
    private fun updateCurrentPlayerViewModel(viewModel: IPlayerViewModel?) {
        if (currentPlayerViewModel == viewModel) {
            return
        }
        currentPlayerViewModel?.stop()
        currentPlayerViewModel = viewModel

        val currentActivePlayerType = when (viewModel) {
            is NagibPlayerViewModel -> PlayerType.Nagib
            is IArchivePlayerViewModel -> PlayerType.Exo
            is ILiveViewModel -> PlayerType.Vlc
            else -> PlayerType.None
        }
        activePlayerTypeStateFlow.value = currentActivePlayerType

        // Without an active player in live mode the video size follows the local camera
        if (currentActivePlayerType is PlayerType.None &&
            containerStateFlow.value is PlayersContainerState.Live
        ) {
            updateSizeFromLocalCamera(nagibStreamInteractor.videoEncoderConfigurationFlow.value)
        }

        listenActivePlayerState(viewModel)
    }

    /**
     * Cancels the previous listener. With a null player the new job ends at once, and the
     * repository receives no further player states.
     */
    private fun listenActivePlayerState(viewModel: IPlayerViewModel?) {
        activePlayerStateListenerJob?.cancel()
        activePlayerStateListenerJob = screenModelScope.launch {
            viewModel?.playbackStateFlow?.collect { playbackState ->
                currentMonitorRepository.updatePlaybackState(playbackState)
            }
        }
    }

    /**
     * The safe call drops views passed before the Exo player is created.
     */
    fun setExoPlayerView(playerView: PlayerView?) {
        exoPlayerViewModel?.setPlayerView(playerView)
    }

    fun setVlcPlayerView(playerView: VLCVideoLayout?) {
        vlcPlayerViewModel?.setPlayerView(playerView)
    }

    /**
     * Marks the screen paused. A current player that is not paused is paused and flagged for
     * restart on resume; a player that was already paused stays paused after resume.
     */
    fun onPause() {
        playStartAvailable = false
        val player = currentPlayerViewModel ?: return
        if (!player.isPaused()) {
            player.pause()
            needStartPlaybackWhenResumed = true
        }
    }

    /**
     * The flag is cleared after use, so a later resume does not restart a player the user paused.
     */
    fun onResume() {
        playStartAvailable = true
        if (needStartPlaybackWhenResumed) {
            currentPlayerViewModel?.play()
        }
        needStartPlaybackWhenResumed = false
    }

    /**
     * Toggles audio on all three players, not only the current one, and toggles controls focus
     * through onPlayerClick.
     */
    private fun switchAudioState() {
        onPlayerClick()
        exoPlayerViewModel?.switchAudioState()
        vlcPlayerViewModel?.switchAudioState()
        nagibPlayerViewModel?.switchAudioState()
    }

    private fun pause() {
        currentPlayerViewModel?.pause()
    }

    /**
     * Calls clear on each player that has been created.
     */
    fun clear() {
        exoPlayerViewModel?.clear()
        vlcPlayerViewModel?.clear()
        nagibPlayerViewModel?.clear()
    }

    /**
     * While the controls are shown, this restarts their 2500 ms timer. Only an
     * ArchivePlayerViewModel changes speed; the next speed is PlaybackSpeed.switch applied to the
     * value in State.
     */
    fun switchPlaybackSpeed() {
        if (state.value.isPlayerFocused) {
            focusOnPlayer()
        }
        (currentPlayerViewModel as? ArchivePlayerViewModel)?.onViewChangePlaybackSpeedRequested(
            state.value.playbackSpeed.switch()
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
     * Cancels any running timer, so each call shows the controls for a fresh 2500 ms before hiding
     * them.
     */
    private fun focusOnPlayer() {
        focusingOnPlayerJob?.cancel()
        focusingOnPlayerJob = screenModelScope.launch {
            updateState {
                it.copy(
                    isPlayerFocused = true
                )
            }
            delay(2500L)
            updateState {
                it.copy(
                    isPlayerFocused = false
                )
            }
        }
    }

    /**
     * Cancels the pending hide timer, then clears focus in a new coroutine.
     */
    private fun releaseFocusFromPlayer() {
        focusingOnPlayerJob?.cancel()
        screenModelScope.launch {
            updateState {
                it.copy(
                    isPlayerFocused = false
                )
            }
        }
    }

    /**
     * Always toggles focus first. In archive it then switches speed, which restarts the timer if
     * the toggle left the controls shown.
     */
    fun onPlayerLongClick() {
        onPlayerClick()
        if (state.value.isCurrentStateLive) return
        switchPlaybackSpeed()
    }

    /**
     * Archive only. A double click right of the centre seeks +10000 ms, otherwise -10000 ms; for
     * example, with width 1080 and x 700, 700 is past 540, so it seeks forward. Shown controls are
     * hidden first.
     */
    fun onPlayerDoubleClick(pointerOffset: Offset, screenWidth: Float) {
        if (state.value.isPlayerFocused) {
            releaseFocusFromPlayer()
        }
        if (state.value.isCurrentStateLive) return
        exoPlayerViewModel?.movePositionBy(
            if (pointerOffset.x > screenWidth / 2) {
                10.seconds.inWholeMilliseconds
            } else {
                -10.seconds.inWholeMilliseconds
            }
        )
    }

    fun onSoundButtonClicked() {
        if (state.value.isPlayerFocused) {
            releaseFocusFromPlayer()
        }
        switchAudioState()
    }

    /**
     * Analytics fires only when a playing player is paused. In selection mode with the Default
     * overlay and a stopped scroll, the button starts playback at the stopped position instead of
     * toggling play state.
     */
    fun onPauseButtonClicked() {
        if (currentPlayerViewModel?.playbackStateFlow?.value == PlaybackState.Playing) {
            analyticsSender.sendEvent(PlaybackPausedEvent())
        }
        val scrollState = currentMonitorRepository.userScrollingStateFlow.value
        val isDefaultUiState = state.value.playersState == PlaybackUiState.Default
        if (state.value.isInSelectionMode && isDefaultUiState && scrollState is UserScrollingState.ScrollStopped) {
            onUserScrollStopped(scrollState)
        } else {
            currentPlayerViewModel?.switchPlayState()
        }
    }

    /**
     * Fullscreen is derived from orientation in init, so this only requests Portrait or Landscape,
     * and State.fullscreen follows through the orientation flow.
     */
    fun onFullscreenButtonClicked() {
        currentMonitorRepository.updateScreenOrientation(
            if (state.value.fullscreen) ScreenOrientation.Portrait else ScreenOrientation.Landscape
        )
    }

    fun onLensClick() {
        cameraRepository.switchLens()
    }

    /**
     * The name is built before moving to the IO dispatcher. The image is inserted into external
     * images as a JPEG at quality 100; a null insert URI or a missing stream ends without saving.
     */
    private fun saveScreenshotBitmap(bitmap: Bitmap) {
        val name = createScreenshotName(cameraRepository.cameraNameStateFlow.value, getCurrentPlaybackTime())
        screenModelScope.launch(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@launch
            resolver.openOutputStream(uri)?.use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            }
        }
    }

    /**
     * Spaces become underscores; for example, a camera named "Cam 1" gives "Cam_1_" followed by
     * the formatted timestamp.
     */
    private fun createScreenshotName(cameraName: String, timestamp: Long): String {
        return buildString {
            append(cameraName.replace(' ', '_'))
            append("_")
            append(timestamp.toDateTimeString())
        }
    }

    /**
     * For example, a playback time of 5000 falls back to the current wall-clock time.
     */
    private fun getCurrentPlaybackTime(): Long {
        // values up to 10000 are not used as a playback timestamp
        return currentMonitorRepository.playbackTimeStateFlow.value.takeIf { it > 10000L }
            ?: System.currentTimeMillis()
    }

    /**
     * Sets the animation flag, then asks the visible view for a frame, in the order Nagib, Exo,
     * VLC. With no visible player no event is sent, and the flag stays set until
     * onScreenshotAnimationShown or a state change clears it.
     */
    fun onScreenshotClick() {
        updateState {
            it.copy(
                screenshotAnimationInProgress = true
            )
        }
        screenModelScope.launch(Dispatchers.IO) {
            state.value.let { currentState ->
                if (currentState.showNagib) {
                    _events.emit(
                        Event.TakeBitmapFromNagib(
                            currentState.videoSize?.width,
                            currentState.videoSize?.height
                        ) { bitmap -> saveScreenshotBitmap(bitmap) }
                    )
                } else if (currentState.showExo) {
                    _events.emit(
                        Event.TakeBitmapFromExo(currentState.videoSize) { bitmap -> saveScreenshotBitmap(bitmap) }
                    )
                } else if (currentState.showVlc) {
                    _events.emit(
                        Event.TakeBitmapFromVlc(currentState.videoSize) { bitmap -> saveScreenshotBitmap(bitmap) }
                    )
                }
            }
        }
    }

    fun onScreenshotAnimationShown() {
        updateState {
            it.copy(
                screenshotAnimationInProgress = false
            )
        }
    }

    /**
     * For example, a single back lens gives a size of 1, back true and front false, so the result
     * is false; an empty list is also false.
     */
    private fun isLensSwitchAvailable(lens: CameraSettingsLensValue): Boolean {
        // more than one supported lens, or both a back and a non-back lens, enables the switch
        if (lens.supported.size > 1) return true
        val back = lens.supported.any {
            it.position == CameraSettingsLens.CameraPosition.back
        }
        val front = lens.supported.any {
            it.position != CameraSettingsLens.CameraPosition.back
        }
        return front && back
    }

    /**
     * The size follows the rotation: 1920x1080 at Rotation90 becomes 1080x1920, while at Rotation0
     * it stays 1920x1080. A null config uses defaultHorizontalSize.
     */
    private fun updateSizeFromLocalCamera(config: Nagib.VideoEncoderConfiguration?) {
        val size =
            config?.let {
                if (it.rotation == Nagib.VideoRotation.Rotation0 || it.rotation == Nagib.VideoRotation.Rotation180) {
                    Size(it.width, it.height)
                } else {
                    Size(it.height, it.width)
                }
            } ?: defaultHorizontalSize
        videoSizeStateFlow.value = size
    }

    /**
     * Overlay state of the player area. Unavailable hides the common buttons; VideoLoading and
     * InitialConnecting show them even without focus.
     */
    enum class PlaybackUiState {
        Default,
        Buffering,
        InitialConnecting,
        VideoLoading,
        Unavailable,
        Playing,
        Paused,
    }

    /**
     * Immutable snapshot for the UI. The derived flags below are computed once per instance from
     * the constructor values, so each copy recomputes them.
     */
    data class State(
        val showNagib: Boolean = false,
        val showExo: Boolean = false,
        val showVlc: Boolean = false,
        val showCameraphonePreview: Boolean = false,
        val nagibSize: DpSize = DpSize(0.dp, 0.dp),
        val videoSize: Size? = null,
        val videoAspectRatio: Float = 16f / 9f,
        val previewState: PlayerPreviewState = PlayerPreviewState(),
        val isCurrentStateLive: Boolean = true,
        val playbackSpeed: PlaybackSpeed = PlaybackSpeed.NORMAL,
        val playersState: PlaybackUiState = PlaybackUiState.Default,
        val isPlayerFocused: Boolean = false,
        val isSoundEnabled: Boolean = false,
        val isSoundOn: Boolean = false,
        val isPlaying: Boolean = false,
        val fullscreen: Boolean = false,
        val cameraphoneLensFlipAvailable: Boolean = false,
        val isInSelectionMode: Boolean = false,
        val isP2POn: Boolean = false,
        val screenshotAnimationInProgress: Boolean = false,
    ) {
        /**
         * For example, focused with Default gives true, while Unavailable gives false even when
         * focused.
         */
        private val showCommonButtons = playersState != PlaybackUiState.Unavailable &&
            (isPlayerFocused ||
                playersState == PlaybackUiState.VideoLoading ||
                playersState == PlaybackUiState.InitialConnecting)

        val showLensButton = cameraphoneLensFlipAvailable && isCurrentStateLive && !previewState.show

        /**
         * Lens and sound buttons never show together; the sound button is hidden whenever the lens
         * button shows.
         */
        val showSoundButton = showCommonButtons && !showLensButton

        val showFullscreenButton = (showCommonButtons || showLensButton) && !isInSelectionMode

        /**
         * Archive only. Over a preview image it shows only in selection mode, and not while
         * VideoLoading.
         */
        val showPlayButton = !isCurrentStateLive && showCommonButtons &&
            (!previewState.show || (isInSelectionMode && playersState != PlaybackUiState.VideoLoading))

        val showSpeedButton = !isCurrentStateLive && showCommonButtons && !previewState.show

        val showCameraphoneP2PStatus = isP2POn && isCurrentStateLive

        /**
         * Disabled over a preview image or when no player view is shown, matching the views
         * onScreenshotClick can ask for a frame.
         */
        val screenshotButtonEnabled = !previewState.show && (showExo || showNagib || showVlc)
    }

    companion object {
        /**
         * Interval in milliseconds of the live restart loop started in init.
         */
        const val LIVE_RESTART_DELAY = 10000L
        const val TAG = "PlayersContainerViewModel"
    }
}
