/*
 * Runs a TV video wall that shows the cameras of the selected location and room in pages of four
 * live players, using an Orbit MVI container for state. When the container is created it shows a
 * one-time alert, saves the video wall as the last opened screen, and starts collecting both the
 * camera location structure and the players' playback states. It also registers a Wi-Fi callback.
 * Each structure emission flows through location and room selection into room filtering, paging
 * and per-page player updates. Four player state managers and four video layouts line up by index
 * with the per-slot lists in State. onResume and onPause start and stop a 10-second online-state
 * poll and play or pause the players, and onDispose releases everything.
 */
package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.widget.FrameLayout
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import io.evsavan.zalravio.locations.model.CameraLocationStructure
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPreviewState
import io.evsavan.zalravio.monitor.presentation.player.controller.VlcPlayerController
import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container
import org.videolan.libvlc.util.VLCVideoLayout

class VideoWallViewModel @Inject constructor(
    private val mainScreenTypeRepository: MainScreenTypeRepository,
    internal val getCameraLocationStructureFlowUseCase: GetCameraLocationStructureFlowUseCase,
    internal val sharedPrefs: ISharedPrefWrapper,
    private val cameraFacade: CameraFacade,
    @ApplicationContext context: Context,
) : ScreenModel, ContainerHost<VideoWallViewModel.State, VideoWallViewModel.Event> {

    /**
     * Null whenever no poll is running; startPullingCameras cancels any previous job first, so at
     * most one polling loop exists.
     */
    private var camerasPullingJob: Job? = null

    /**
     * One player per page slot: manager i drives slot i of previews, playbackStates,
     * playersUpdating and videoLayouts.
     */
    internal val vlcStateManagers: List<VlcPlayerStateManager> = List(CAMS_PER_PAGE) {
        VlcPlayerStateManager(sharedPrefs, VlcPlayerController(context))
    }

    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            // When a Wi-Fi network with internet becomes available, the page is re-evaluated; with
            // the same camera ids this goes through refreshLive, which restarts only the stopped
            // online streams.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                filterCamerasByPage()
            }
        }

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The per-slot lists start with CAMS_PER_PAGE entries so index lookups work before any camera
     * arrives; the trailing block is the container's creation hook that starts all listeners.
     */
    override val container: Container<State, Event> = screenModelScope.container(
        initialState = State(
            previews = List(CAMS_PER_PAGE) { PlayerPreviewState() }.toImmutableList(),
            playbackStates = vlcStateManagers.map { it.playbackStateFlow.value }.toImmutableList(),
            playersUpdating = List(CAMS_PER_PAGE) { false }.toImmutableList(),
        )
    ) {
        showInfoAlertIfNeeded()
        setAsLastOpenedScreen()
        listenCameras()
        listenPlayers()
        listenNetworkChanges()
    }

    val videoLayouts: ImmutableList<VLCVideoLayout> = List(CAMS_PER_PAGE) {
        // Each layout fills its parent frame; the layouts are built once and reused across pages.
        VLCVideoLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
    }.toImmutableList()

    private fun listenNetworkChanges() {
        // Listens only for networks with internet over Wi-Fi; the callback is unregistered in
        // onDispose.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback
        )
    }

    companion object {
        /**
         * Page size; it also fixes the number of players, video layouts and per-slot state
         * entries.
         */
        const val CAMS_PER_PAGE = 4
    }

    sealed interface Event {
        data object ShowInfoAlert : Event
    }

    /**
     * roomCameras holds the selected room's cameras split into pages, pageCameras holds the
     * current page, and the two index fields are -1 when the selection is not found in its list.
     */
    data class State(
        val rawCameraLocationStructure: CameraLocationStructure? = null,
        val locations: ImmutableList<LocationUi>? = null,
        val rooms: ImmutableList<RoomSimpleUi>? = null,
        val roomCameras: List<List<CameraUi>>? = null,
        val pageCameras: ImmutableList<CameraUi>? = null,
        val selectedLocation: LocationUi? = null,
        val selectedLocationIndex: Int = -1,
        val selectedRoom: RoomSimpleUi? = null,
        val selectedRoomIndex: Int = -1,
        val pagesCount: Int = 0,
        val currentPage: Int = 0,
        val prevPageAvailable: Boolean = false,
        val nextPageAvailable: Boolean = false,
        val previews: ImmutableList<PlayerPreviewState> = persistentListOf(),
        val playbackStates: ImmutableList<PlaybackState> = persistentListOf(),
        val playersUpdating: ImmutableList<Boolean> = persistentListOf(),
    )


    private fun showInfoAlertIfNeeded() = intent {
        /**
         * The flag is persisted after the side effect is posted, so the alert appears at most once
         * across launches.
         */
        if (sharedPrefs.videoWallAlertShown) return@intent

        postSideEffect(Event.ShowInfoAlert)
        sharedPrefs.videoWallAlertShown = true
    }

    private fun listenCameras() {
        // repeatOnSubscription keeps collecting only while the UI is subscribed. For each
        // structure, the raw value is stored first, because selectRoom later reads its cameras.
        // Each helper then launches its own intent.
        intent {
            repeatOnSubscription {
                getCameraLocationStructureFlowUseCase().collect { structure ->
                    reduce {
                        state.copy(rawCameraLocationStructure = structure)
                    }
                    updateLocations(structure.locations.toImmutableList())
                    updateRooms(structure.roomsByLocation)
                    filterRoomCameras(structure.cameras.toImmutableList())
                }
            }
        }
    }

    private fun listenPlayers() {
        // The four playback flows are combined into one list; each slot's preview visibility is
        // recomputed from its state and its current visibility.
        intent {
            repeatOnSubscription {
                combine(vlcStateManagers.map { it.playbackStateFlow }) { states -> states.toList() }
                    .collect { playbackStates ->
                        reduce {
                            state.copy(
                                playbackStates = playbackStates.toImmutableList(),
                                previews = state.previews.mapIndexed { index, playerPreviewState ->
                                    val playbackState = playbackStates.getOrNull(index)
                                        ?: return@mapIndexed playerPreviewState
                                    playerPreviewState.copy(
                                        show = previewRequired(
                                            playbackState,
                                            playerPreviewState.show
                                        )
                                    )
                                }.toImmutableList()
                            )
                        }
                    }
            }
        }
    }

    // Refreshes the online state of the cameras every 10 seconds until cancelled
    private fun startPullingCameras() {
        // Cancelled before replacing, so calling start twice does not leave two loops running.
        camerasPullingJob?.cancel()
        camerasPullingJob = screenModelScope.launch(Dispatchers.IO) {
            while (true) {
                // The delay comes first, so the first refresh happens 10 seconds after start; a
                // failure is only recorded and the loop keeps going.
                delay(10.seconds)
                cameraFacade.refreshCamerasOnlineState().onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
            }
        }
    }

    private fun stopPullingCameras() {
        camerasPullingJob?.cancel()
        camerasPullingJob = null
    }

    /**
     * Stopped and Connecting need a preview. Buffering keeps the current visibility, so a preview
     * shown while connecting stays up through buffering, while buffering after playing does not
     * bring it back. Every other state hides it.
     */
    internal fun previewRequired(playbackState: PlaybackState, isShownAlready: Boolean): Boolean {
        return when (playbackState) {
            PlaybackState.Stopped, PlaybackState.Connecting -> true
            PlaybackState.Buffering -> isShownAlready
            else -> false

        }
    }

    internal fun updateLocations(locations: ImmutableList<LocationUi>) = intent {
        reduce {
            state.copy(locations = locations)
        }

        // A location is picked only when none is selected yet: the saved location if it is still
        // in the list, else the first one, else nothing.
        if (state.selectedLocation != null) return@intent
        val lastSelectedLocation = sharedPrefs.lastSelectedDashboardLocationId
        val targetLocation = lastSelectedLocation?.let { lastSelectedId ->
            locations.firstOrNull { it.id == lastSelectedId }
        } ?: locations.firstOrNull() ?: return@intent

        selectLocation(targetLocation)
    }

    internal fun updateRooms(roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>) = intent {
        // Does nothing when no location is selected or the structure has no rooms for it;
        // otherwise the rooms are re-sorted by order and the room index is recomputed, giving -1
        // if the selected room disappeared.
        val rooms = state.selectedLocation?.id?.let { roomsByLocation[it] }
            ?.sortedBy { it.order }?.toImmutableList() ?: return@intent

        reduce {
            state.copy(
                rooms = rooms,
                selectedRoomIndex = rooms.indexOfFirst { it.id == state.selectedRoom?.id }
            )
        }
    }

    internal fun filterRoomCameras(
        cams: ImmutableList<CameraUi>,
        forceToFirstPage: Boolean = false
    ) = intent {
        // Cameras are filtered and cut into pages; for example, 9 cameras give pages of 4, 4 and
        // 1, so pagesCount is 3.
        val roomCameras = filterCamerasByRoom(
            state,
            cams
        ).chunked(CAMS_PER_PAGE)

        reduce {
            state.copy(
                roomCameras = roomCameras,
                pagesCount = roomCameras.size
            )
        }

        // The current page is kept unless forced; if it now exceeds the page count,
        // filterCamerasByPage gets an empty page from getOrElse.
        selectPage(if (forceToFirstPage) 0 else state.currentPage)
    }

    private fun selectPage(pageNumber: Int) = intent {
        // For example, with pagesCount 3 and page 2, prev is true and next is false; with 0 pages
        // and page 0, both are false.
        reduce {
            state.copy(
                currentPage = pageNumber,
                prevPageAvailable = pageNumber > 0,
                nextPageAvailable = pageNumber < state.pagesCount - 1
            )
        }

        filterCamerasByPage()
    }

    private fun filterCamerasByPage() = intent {
        // A null roomCameras, as right after selectRoom resets it, gives a null page rather than
        // an empty one.
        val pageCameras = if (state.roomCameras != null) {
            state.roomCameras?.getOrElse(state.currentPage) { emptyList() }?.toImmutableList()
        } else {
            null
        }

        // Pages are compared as sets of ids, so a reorder alone does not reload the players; it
        // only refreshes the stopped streams.
        if (state.pageCameras?.map { it.id }?.toSet() != pageCameras?.map { it.id }?.toSet()) {
            updatePlayers(pageCameras)
        } else {
            refreshLive(pageCameras)
        }

        // Stored after the comparison, so the next call compares against this page.
        reduce {
            state.copy(pageCameras = pageCameras)
        }
    }

    private fun refreshLive(pageCameras: ImmutableList<CameraUi>?) {
        // Slots with an online camera are restarted only if their player is Stopped, and running
        // streams are left alone; slots that are empty or offline are paused.
        vlcStateManagers.forEachIndexed { index, stateManager ->
            when {
                pageCameras?.getOrNull(index)?.isOnline == true -> {
                    if (stateManager.playbackStateFlow.value == PlaybackState.Stopped) {
                        val liveUrl = pageCameras.getOrNull(index)?.liveRtspUrl
                        startLive(liveUrl ?: return@forEachIndexed, index)
                    }
                }

                else -> stateManager.pause()
            }
        }
    }

    private fun updatePlayers(pageCameras: ImmutableList<CameraUi>?) = intent {
        val currentState = state
        // On a page change, every slot shows its preview with the new camera's preview URL, which
        // is null for an empty slot.
        val previews = currentState.previews.mapIndexed { index, playerPreviewState ->
            val currentPageUrl = pageCameras?.getOrNull(index)?.previewUrl

            playerPreviewState.copy(
                show = true, data = currentPageUrl
            )
        }.toImmutableList()

        reduce {
            state.copy(
                previews = previews,
                playersUpdating = List(
                    currentState.playersUpdating.size
                ) { index ->
                    pageCameras?.getOrNull(index)?.isOnline == true &&
                        pageCameras.getOrNull(index)?.liveRtspUrl != null
                }.toImmutableList()
            )
        }

        vlcStateManagers.forEachIndexed { index, stateManager ->
            when {
                pageCameras?.getOrNull(index)?.isOnline == true && pageCameras.getOrNull(index)?.liveRtspUrl != null -> {
                    // Paused before restarting, so the old page's stream stops before the new URL
                    // plays.
                    stateManager.pause()
                    startLive(pageCameras.getOrNull(index)?.liveRtspUrl ?: return@forEachIndexed, index)

                }

                else -> stateManager.pause()
            }
        }
    }

    private fun startLive(url: String, index: Int) {
        // Playback starts, then a coroutine on the main thread waits for the first state that
        // needs no preview and clears only this slot's updating flag; an out-of-range index does
        // nothing.
        vlcStateManagers.getOrNull(index)?.let { stateManager ->
            stateManager.startLivePlayback(url)
            MainScope().launch {
                // The player stays marked as updating until the stream no longer needs a preview
                stateManager.playbackStateFlow.first { !previewRequired(it, true) }
                intent {
                    reduce {
                        state.copy(
                            playersUpdating = state.playersUpdating.mapIndexed { playerIndex, updating ->
                                if (playerIndex == index) false else updating
                            }.toImmutableList()
                        )
                    }
                }
            }
        }
    }

    fun prevPage() = intent {
        // Clamped at 0, so on the first page this reselects page 0.
        selectPage(max(0, state.currentPage - 1))
    }

    fun nextPage() = intent {
        // Clamped at the last page index, so on the last page this reselects the same page.
        selectPage(min(state.pagesCount - 1, state.currentPage + 1))
    }

    fun onPause() {
        // Counterpart of onResume: polling stops and every player pauses.
        stopPullingCameras()
        vlcStateManagers.forEach { it.pause() }
    }

    fun onResume() {
        // Restarts the 10-second poll and resumes every player.
        startPullingCameras()
        vlcStateManagers.forEach { it.play() }
    }


    // The "common" location shows all cameras, the "common" room all cameras of the selected location
    private fun filterCamerasByRoom(
        state: State,
        cams: ImmutableList<CameraUi>
    ): ImmutableList<CameraUi> {
        if (state.selectedLocation?.id == "common") {
            return cams
        }

        return cams.filter {
            // A camera matches when it belongs to the selected location and either the selected
            // room is the common room or the camera's room is the selected one.
            it.locationId == state.selectedLocation?.id && (state.selectedRoom?.id == "common" || it.roomId == state.selectedRoom?.id)
        }.toImmutableList()
    }

    private fun setAsLastOpenedScreen() {
        // Recorded when the container is created, so the app can reopen on this screen.
        mainScreenTypeRepository.saveType(ScreenType.VIDEO_WALL)
    }

    fun selectLocation(location: LocationUi) = intent {
        // The index is -1 when the location is not in the current list. The id is persisted and
        // reused by updateLocations, and the rooms come from the structure's current first
        // emission.
        reduce {
            state.copy(
                selectedLocationIndex = state.locations?.indexOfFirst { it.id == location.id }
                    ?: -1, selectedLocation = location
            )
        }

        sharedPrefs.lastSelectedDashboardLocationId = location.id

        val roomsByLocation = getCameraLocationStructureFlowUseCase().first()
            .getSortedRoomsByLocation(location).toImmutableList()

        reduce {
            state.copy(rooms = roomsByLocation)
        }

        // A location with no rooms stops here, leaving the previous room selection and cameras in
        // place.
        selectRoom(roomsByLocation.firstOrNull() ?: return@intent)
    }

    fun selectRoom(room: RoomSimpleUi?, forceToFirstPage: Boolean = true) = intent {
        // Clearing pageCameras and resetting the previews makes the following page filter see a
        // changed camera set, so the players are reloaded rather than just refreshed.
        reduce {
            state.copy(
                selectedRoomIndex = state.rooms?.indexOfFirst { it.id == room?.id } ?: -1,
                selectedRoom = room,
                roomCameras = null,
                pageCameras = null,
                previews = List(CAMS_PER_PAGE) { PlayerPreviewState() }.toImmutableList()
            )
        }

        // The structure's cameras, filtered to the selected location and room; with no structure
        // the list is empty and there are no pages.
        filterRoomCameras(state.rawCameraLocationStructure?.cameras ?: persistentListOf(), forceToFirstPage)
    }

    override fun onDispose() {
        // Releases in reverse of setup: the network callback, the polling job, then every player.
        super.onDispose()
        connectivityManager.unregisterNetworkCallback(networkCallback)
        stopPullingCameras()
        vlcStateManagers.forEach { it.clear() }
    }

    fun turnOnPlayerSound(index: Int) {
        // All players are muted first and then only the chosen one is allowed audio; an
        // out-of-range index leaves every player muted.
        vlcStateManagers.forEach { it.onAudioAllowanceChanged(false) }
        vlcStateManagers.getOrNull(index)?.onAudioAllowanceChanged(true)
    }
}

/** The rooms of [location] in their display order; a location without rooms gives an empty list. */
internal fun CameraLocationStructure.getSortedRoomsByLocation(location: LocationUi): List<RoomSimpleUi> =
    roomsByLocation[location.id].orEmpty().sortedBy { it.order }
