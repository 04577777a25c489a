/*
 * Keeps a dashboard state that filters cameras by the chosen location and room, and handles camera
 * selection, reordering, deletion and refresh. Each emission of the dashboard data flow is stored
 * as rawData and then passed through updateLocations, updateRooms and updateCameras. Selecting a
 * location re-runs room logic, and selecting a room re-filters cameras, so these steps trigger one
 * another. All of them read and replace the single _state flow. initialOrderList is captured on
 * each filter and later reused by position, so reordered cameras keep the original order values.
 */
package io.evsavan.zalravio.dashboard.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.base.presentation.viewmodel.BaseViewModel
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.dashboard.domain.GetDashboardDataFlowUseCase
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.dashboard.domain.models.LocationDashboardUi
import io.evsavan.zalravio.dashboard.domain.models.RoomDashboardUi
import io.evsavan.zalravio.main.domain.interactor.ICheckPaywallInteractor
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor
import io.evsavan.zalravio.application.utils.sharedPref.model.ListType
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DashboardViewModel @Inject constructor(
    private val checkPaywallInteractor: ICheckPaywallInteractor,
    private val cameraManagementRepository: ICameraManagementRepository,
    private val mainScreenTypeInteractor: IMainScreenTypeInteractor,

    private val getDashboardDataFlowUseCase: GetDashboardDataFlowUseCase,

    private val sharedPrefs: ISharedPrefWrapper,
    private val groupsRepository: ILocationsRepository,
    private val cameraManagementRepo: ICameraManagementRepository,
) : BaseViewModel() {

    private val remoteCamerasController = cameraManagementRepository.remoteCamerasController

    private val dashboardCheckSubscriptionFlow = MutableSharedFlow<Any>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Null lists mean no data has arrived yet; selectedCamerasIds holds ids that may fall outside
     * the currently filtered cameras.
     */
    data class State(
        val isCamsContainerList: Boolean,
        val rawData: GetDashboardDataFlowUseCase.DashboardData? = null,
        val locations: ImmutableList<LocationDashboardUi>? = null,
        val rooms: ImmutableList<RoomDashboardUi>? = null,
        val cameras: ImmutableList<CameraUi>? = null,
        val selectedLocation: LocationDashboardUi? = null,
        val selectedRoom: RoomDashboardUi? = null,
        val selectedCamerasIds: ImmutableList<String> = persistentListOf(),
        val areOwnCamerasSelected: Boolean = false,
        val selectionModeOn: Boolean = false,
        val refreshInProgress: Boolean = false,
    )

    /**
     * The list/grid mode is read from preferences once here; later toggles only change state until
     * saveCamerasListType persists them.
     */
    private val _state = MutableStateFlow(
        State(
            isCamsContainerList = sharedPrefs.getCameraListType() == ListType.List,
        )
    )
    val state = _state.asStateFlow()

    /**
     * Order values of the currently filtered cameras, by position. After a drag, the camera now at
     * position i is saved with initialOrderList[i]; for example, orders [3,5,8] on A,B,C moved to
     * B,C,A save B=3, C=5, A=8.
     */
    private var initialOrderList: List<Int>  = emptyList()

    init {
        showPaywallIfNeeded()
        viewModelScope.launch {
            launch {
                // rawData is set first because selectLocation, updateRooms and selectRoom read it
                // when they re-filter.
                getDashboardDataFlowUseCase().collect { data ->
                    _state.value = state.value.copy(rawData = data)
                    updateLocations(data.locations)
                    updateRooms(data.roomsByLocation)
                    updateCameras(data.cameras)
                }
            }
        }
    }

    private fun updateLocations(locations: ImmutableList<LocationDashboardUi>) {
        _state.value = state.value.copy(locations = locations)
        // Runs only while nothing is selected, so a user's choice is kept across later emissions.
        if (state.value.selectedLocation == null) {
            // restore the last selected location, or fall back to the first one
            val lastLocationId = sharedPrefs.getLastSelectedDashboardLocationId()
            val location = lastLocationId?.let { id -> locations.firstOrNull { it.id == id } }
                ?: locations.firstOrNull()
            if (location != null) {
                selectLocation(location)
            }
        }
    }

    private fun updateRooms(roomsByLocation: Map<String?, ImmutableList<RoomDashboardUi>>) {
        val currentLocationId = state.value.selectedLocation?.id
        val rooms = roomsByLocation[currentLocationId]
        // Resets the room when it belongs to another location or none is chosen; for example, no
        // room and location "A" compares null to "A" and picks that location's first room.
        if (state.value.selectedRoom?.locationId != state.value.selectedLocation?.id) {
            selectRoom(rooms?.firstOrNull())
        }

        val groupsExcludingAllGroup = rooms?.filter { it.id != "common" }

        // When at most one room other than "common" exists, "common" is dropped. [common, kitchen]
        // becomes [kitchen] and is auto-selected below, while [common] alone becomes an empty
        // list.
        val filteredRooms =
            if (groupsExcludingAllGroup != null && groupsExcludingAllGroup.size <= 1) groupsExcludingAllGroup.toPersistentList() else rooms
        _state.value = state.value.copy(rooms = filteredRooms)
        
        if (filteredRooms?.size == 1) {
            selectRoom(filteredRooms.firstOrNull())
        } else {
            // The location may have changed without a room change, so cameras are re-filtered from
            // the raw data.
            state.value.rawData?.cameras?.let { updateCameras(it) }
        }
    }

    private fun updateCameras(allCameras: ImmutableList<CameraUi>) {
        // Re-filtering discards any unsaved drag order and resets the order values that
        // mapToEntities uses.
        val cams = allCameras.getFilteredCameras(state.value)
        val orderList = cams.map { it.order }
        initialOrderList = orderList
        _state.value = state.value.copy(cameras = cams)
        checkOwnCamerasAmongSelected()
    }

    private fun ImmutableList<CameraUi>.getFilteredCameras(
        vs: State,
    ): ImmutableList<CameraUi> {
        // With location "common" every camera is returned, whatever its room. Otherwise a camera
        // must match the location id, and also the room id unless the room is "common"; with no
        // room selected, only cameras whose roomId is null pass.
        if (vs.selectedLocation?.id == "common") return this
        val filteredCams = this.filter { cam ->
            (cam.locationId == vs.selectedLocation?.id) &&
                    (vs.selectedRoom?.id == "common" || cam.roomId == vs.selectedRoom?.id)
        }
        return filteredCams.toImmutableList()
    }

    private fun showPaywallIfNeeded() {
        if (checkPaywallInteractor.isNeedToShowPaywall()) {
            // With replay 1 and DROP_OLDEST the emit cannot fail, and a later collector still
            // receives this signal.
            dashboardCheckSubscriptionFlow.tryEmit(Any())
        }
    }

    fun selectCameraById(cameraId: String) {
        cameraManagementRepository.monitorMode()
        remoteCamerasController.selectCamera(cameraId)
    }

    fun onStarted() {
        // An empty id is passed when the screen starts, ahead of recording it as the last opened
        // screen.
        remoteCamerasController.selectCamera("")
        setAsLastOpenedScreen()
    }

    private fun setAsLastOpenedScreen() {
        mainScreenTypeInteractor.saveType(ScreenType.DASHBOARD)
    }

    fun stopStreaming() {
        cameraManagementRepository.stopCameraphone()
    }

    fun onPullRefresh() {
        _state.value = state.value.copy(refreshInProgress = true)
        refresh()
    }

    private fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // Failures are swallowed, so refreshInProgress is always cleared after the attempt.
            runCatching {
                remoteCamerasController.updateRemoteCameraList()
            }

            _state.value = state.value.copy(refreshInProgress = false)
        }
    }

    fun selectLocation(location: LocationDashboardUi) {
        _state.value = state.value.copy(selectedLocation = location)
        // Persisted so updateLocations can restore this location when state is rebuilt.
        sharedPrefs.setLastSelectedDashboardLocationId(location.id)
        state.value.rawData?.let { updateRooms(it.roomsByLocation) }
    }

    fun selectRoom(room: RoomDashboardUi?) {
        _state.value = state.value.copy(selectedRoom = room)
        state.value.rawData?.let { updateCameras(it.cameras) }
    }

    fun saveCamerasListType() {
        sharedPrefs.setCameraListType(
            if (state.value.isCamsContainerList) ListType.List
            else ListType.Grid
        )
    }

    fun needToShowAddCameraOnboarding() = sharedPrefs.needToShowAddCameraOnboarding()

    fun switchCamsContainerType() {
        _state.value = state.value.copy(isCamsContainerList = !state.value.isCamsContainerList)
    }

    /**
     * Saves the cameras in their displayed order; the entity mapping can throw if more cameras are
     * shown than order values were captured.
     */
    fun saveCamerasOrder() {
        state.value.cameras?.let { cams ->
            val camerasList = cams.mapToEntities()
            groupsRepository.updateCameras(camerasList)
        }
    }

    private fun checkOwnCamerasAmongSelected() {
        viewModelScope.launch {
            // Reads state when the coroutine runs. It is true if any selected id maps to a visible
            // camera with source type Zalravio; ids not in the filtered list are ignored.
            val cameras = state.value.cameras?.associateBy { it.id } ?: return@launch
            val areOwnCamerasSelected = state.value.selectedCamerasIds.any {
                cameras[it]?.camRepo?.cameraSourceType == CameraSourceType.Zalravio
            }
            _state.value = state.value.copy(areOwnCamerasSelected = areOwnCamerasSelected)
        }
    }

    fun stopSelectionMode() {
        _state.value = state.value.copy(
            selectedCamerasIds = persistentListOf(),
            selectionModeOn = false
        )
    }

    fun onPositionChanged(from: Int, to: Int) {
        // Moves one item: [A,B,C] with from 0 and to 2 removes A to give [B,C], then inserts it at
        // 2 to give [B,C,A]. Indexes out of range throw.
        val updatedList = state.value.cameras?.toMutableList()?.also { l ->
            l.add(to, l.removeAt(from))
        }?.toImmutableList()
        _state.value = state.value.copy(cameras = updatedList)
    }

    fun deleteSelected() = viewModelScope.launch {
        val selectedIds = state.value.selectedCamerasIds.toSet()
        // The surviving entities are computed before the remote call, from the visible cameras
        // minus the selected ids.
        val remaining = state.value.cameras?.mapToEntities()?.filterNot {
            selectedIds.contains(it.id)
        } ?: return@launch
        cameraManagementRepo.remoteCamerasController.deleteCamerasByIds(state.value.selectedCamerasIds)
            .onSuccess {
                // The local repository changes only after a successful remote delete; a failure is
                // just reported.
                groupsRepository.updateCameras(remaining)
                groupsRepository.deleteCameras(state.value.selectedCamerasIds)

            }
            .onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }

        // Selection mode ends on success and on failure, but selectedCamerasIds is left as it was.
        _state.value = state.value.copy(selectionModeOn = false)
    }

    fun selectCamera(cameraId: String) {
        val mutableSelectedList = state.value.selectedCamerasIds.toMutableList()
        // Toggles the id; any toggle, including one that removes the last id, keeps selection mode
        // on.
        if (mutableSelectedList.contains(cameraId)) {
            mutableSelectedList.remove(cameraId)
        } else {
            mutableSelectedList.add(cameraId)
        }
        _state.value = state.value.copy(
            selectedCamerasIds = mutableSelectedList.toImmutableList(),
            selectionModeOn = true
        )
        checkOwnCamerasAmongSelected()
    }



    /**
     * Pairs each camera position with the captured order value at the same index, and throws once
     * the cameras outnumber those values.
     */
    private fun List<CameraUi>.mapToEntities(): List<CameraEntity> {
        return mapIndexed { index, it ->
            if (index !in 0..initialOrderList.lastIndex) {
                throw IllegalStateException("Cameras and orders lists have different sizes")
            }
            val order = initialOrderList[index]
            it.toEntity(order)
        }
    }
}
