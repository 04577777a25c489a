/*
 * Drives a TV dashboard screen that lists locations, rooms and cameras from one location-structure
 * flow and filters them by the current selection. When the Orbit container is created, it starts
 * collecting that flow. Each emission stores the raw structure, then refreshes locations, rooms
 * and cameras in that order. Selecting a location or room saves its id to shared preferences and
 * refilters from the stored raw structure, so nothing is refiltered until a first emission has
 * arrived. A separate coroutine, started and stopped by the screen, refreshes camera online state
 * every ten seconds.
 */
package io.evsavan.zalravio.presentation.tv.dashboard.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import io.evsavan.zalravio.locations.model.CameraLocationStructure
import io.evsavan.zalravio.locations.model.LocationUi
import io.evsavan.zalravio.locations.model.RoomSimpleUi
import io.evsavan.zalravio.main.domain.model.ScreenType
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.container

class DashboardViewModel @Inject constructor(
    private val mainScreenTypeRepository: MainScreenTypeRepository,
    private val getCameraLocationStructureFlowUseCase: GetCameraLocationStructureFlowUseCase,
    private val sharedPrefs: ISharedPrefWrapper,
    private val cameraFacade: CameraFacade,
    ) : ContainerHost<DashboardViewModel.State, Nothing>, ScreenModel {

    companion object {
        private const val TAG = "DashboardViewModel"
    }

    /**
     * Kept so that a restart cancels the previous loop first, leaving at most one polling loop
     * running.
     */
    private var camerasPullingJob: Job? = null

    /**
     * Index fields use -1 when nothing is selected or the item is absent from the current list;
     * the focused indices are never written in this class.
     */
    data class State(
        val rawCameraLocationStructure: CameraLocationStructure? = null,
        val locations: ImmutableList<LocationUi>? = null,
        val rooms: ImmutableList<RoomSimpleUi>? = null,
        val cameras: ImmutableList<CameraUi>? = null,

        val selectedLocation: LocationUi? = null,
        val selectedLocationIndex: Int = -1,
        val focusedLocationIndex: Int = -1,

        val selectedRoom: RoomSimpleUi? = null,
        val selectedRoomIndex: Int = -1,
        val focusedRoomIndex: Int = -1,
    )

    /**
     * The flow collection starts from onCreate, so it runs once per container rather than once per
     * caller.
     */
    override val container: Container<State, Nothing> = screenModelScope.container(
        initialState = State(),
        onCreate = { listenDashboardData() }
    )

    private fun listenDashboardData() {
        intent {
            // Collection runs only while the state has subscribers and restarts when they return,
            // so the flow is not collected in the background.
            repeatOnSubscription {
                getCameraLocationStructureFlowUseCase.invoke().collect { locationStructure ->
                    reduce { state.copy(rawCameraLocationStructure = locationStructure) }
                    // updateRooms reads selectedLocation, which updateLocations may set on the
                    // first emission.
                    updateLocations(locationStructure.locations)
                    updateRooms(locationStructure.roomsByLocation)
                    updateCameras(locationStructure.cameras)
                }
            }
        }
    }

    fun startPullingCameras() {
        camerasPullingJob?.cancel()
        camerasPullingJob = screenModelScope.launch(Dispatchers.IO) {
            while (true) {
                // The delay comes before the refresh, so the first check happens ten seconds after
                // start, not immediately.
                delay(10.seconds)
                // A failure is recorded and logged but does not end the loop; only cancellation
                // stops it.
                cameraFacade.refreshCamerasOnlineState().onFailure {
                    FirebaseCrashlytics.getInstance().apply {
                        recordException(it)
                    }
                    logE(TAG, "Pulling cameras state error : $it")
                }
            }
        }
    }

    fun stopPullingCameras() {
        camerasPullingJob?.cancel()
        camerasPullingJob = null
    }

    private fun updateLocations(locations: ImmutableList<LocationUi>) = intent {
        reduce { state.copy(locations = locations) }
        //Select last saved or first location
        if(state.selectedLocation != null) return@intent
        val lastSelectedDashboardLocationId = sharedPrefs.lastSelectedDashboardLocationId
        // Example: with saved id "b" and locations [a, b], b is chosen; if the id is not found, a
        // is chosen; an empty list selects nothing.
        val selectedLocation =
            locations.firstOrNull { it.id == lastSelectedDashboardLocationId }
                ?: locations.firstOrNull() ?: return@intent

        selectLocation(selectedLocation)
    }

    private fun updateRooms(roomsByLocation: Map<String, ImmutableList<RoomSimpleUi>>) = intent {
        val newSelectedRooms = roomsByLocation[state.selectedLocation?.id]

        // A room is re-picked only when the current room belongs to a different location than the
        // selected one, such as after a location switch. When both ids are null they compare equal
        // and no room is picked.
        if(state.selectedRoom?.locationId != state.selectedLocation?.id){
            val lastSelectedDashboardRoomId = sharedPrefs.lastSelectedDashboardRoomId
            val selectedRoom =
                newSelectedRooms?.firstOrNull {
                    it.id == lastSelectedDashboardRoomId } ?: newSelectedRooms?.firstOrNull()

            selectRoom(selectedRoom)
        }

        // Example: [common, kitchen] filters to [kitchen], size 1, so kitchen is auto-selected.
        // [common, kitchen, hall] filters to size 2, so the full list including common is shown.
        var filteredList: ImmutableList<RoomSimpleUi>? = newSelectedRooms?.filterNot { it.id == "common"  }?.toPersistentList()
        if(filteredList != null && filteredList.size > 1) filteredList = newSelectedRooms

        reduce {
            state.copy(
                rooms = filteredList,
                selectedRoomIndex = filteredList?.indexOfFirst { it.id == state.selectedRoom?.id } ?: -1
            )
        }

        // A single room is selected through selectRoom, which refilters the cameras itself;
        // otherwise the cameras are refiltered here.
        if(filteredList?.size == 1){
            selectRoom(filteredList.firstOrNull())
        }else{
            updateCameras(state.rawCameraLocationStructure?.cameras ?: return@intent)
        }
    }

    private fun updateCameras(cams: ImmutableList<CameraUi>) = intent {
        val filteredCams = getFilteredCameras(state, cams)
        reduce { state.copy(cameras = filteredCams) }
    }

    private fun getFilteredCameras(
        state: State,
        cams: ImmutableList<CameraUi>
    ): ImmutableList<CameraUi> {
        // The "common" location shows every camera. Otherwise a camera must match the location,
        // and a selected "common" room matches every room in it.
        return if(state.selectedLocation?.id == "common"){
            cams
        }else{
            cams.filter {
                it.locationId == state.selectedLocation?.id &&
                        (state.selectedRoom?.id == "common" || it.roomId == state.selectedRoom?.id)
            }.toImmutableList()
        }
    }

    fun onStarted() {
        setAsLastOpenedScreen()
    }

    private fun setAsLastOpenedScreen() {
        mainScreenTypeRepository.saveType(ScreenType.DASHBOARD)
    }

    /**
     * The index is -1 when the locations are not loaded yet or do not contain this location.
     */
    fun selectLocation(location: LocationUi) = intent {
        reduce { state.copy(
            selectedLocation = location,
            selectedLocationIndex = state.locations?.indexOf(location) ?: -1
        ) }
        sharedPrefs.lastSelectedDashboardLocationId = location.id

        // Stops here if no structure has been emitted yet, leaving the rooms untouched.
        updateRooms(state.rawCameraLocationStructure?.roomsByLocation ?: return@intent)
    }

    /**
     * A null room clears the selection, sets the index to -1 and writes null as the saved room id.
     */
    fun selectRoom(room: RoomSimpleUi?) = intent {
        reduce { state.copy(
            selectedRoom = room,
            selectedRoomIndex = room?.let { state.rooms?.indexOf(it) } ?: -1
        ) }
        sharedPrefs.lastSelectedDashboardRoomId = room?.id

        updateCameras(state.rawCameraLocationStructure?.cameras ?: return@intent)
    }
}
