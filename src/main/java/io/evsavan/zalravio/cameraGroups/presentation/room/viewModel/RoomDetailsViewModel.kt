/*
 * Backs a room details screen by copying the room and its camera list from two use-case flows into
 * state flows, tracking a multi-selection of camera ids, and writing changes back through the
 * repositories. After each new camera list, the cached order values are replaced and selected ids
 * no longer in the list are dropped. Moving a camera only rearranges the in-memory list;
 * saveListState later gives out the cached orders by position and persists them, and
 * switchToNormalMode calls it. Deletion calls the remote controller first and updates local
 * storage only if that succeeds.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.GetRoomFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.cameraGroups.model.RoomUi
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Both ILocationsRepository parameters have the same type; room title and room deletion use
 * cameraGroupsRepository, while camera persistence uses groupsRepository.
 */
class RoomDetailsViewModel @AssistedInject constructor(
    private val cameraGroupsRepository: ILocationsRepository,
    private val getRoomFlowUseCase: GetRoomFlowUseCase,
    private val cameraManagementRepo: ICameraManagementRepository,
    private val getCameraListFlowUseCase: GetCameraListFlowUseCase,
    private val groupsRepository: ILocationsRepository,
    @Assisted("locationId") private val locationId: String,
    @Assisted("roomId") private val roomId: String,
) : ScreenModel {
    private val _room = MutableStateFlow<RoomUi?>(null)
    val room = _room.asStateFlow()

    private val _cameras = MutableStateFlow<ImmutableList<CameraUi>?>(null)
    val cameras = _cameras.asStateFlow()

    private val _selectedCamerasIds = MutableStateFlow<ImmutableList<String>>(persistentListOf())
    val selectedCamerasIds = _selectedCamerasIds.asStateFlow()

    /**
     * Order values from the latest camera emission, kept by position; mapToEntities gives the i-th
     * value to whatever camera now sits at index i. Example: orders [1,2,3] for A,B,C, moving C
     * from 2 to 0 gives C=1, A=2, B=3.
     */
    private var initialOrderList = emptyList<Int>()

    private val _isInSelectionMode = MutableStateFlow(false)
    val isInSelectionMode = _isInSelectionMode.asStateFlow()

    private val _areAnyOwnCamerasSelected = MutableStateFlow(false)
    val areAnyOwnCamerasSelected = _areAnyOwnCamerasSelected.asStateFlow()

    init {
        screenModelScope.launch {
            launch {
                getRoomFlowUseCase(roomId).collectLatest { room ->
                    _room.value = room
                }
            }
            launch {
                getCameraListFlowUseCase.invoke(locationId, roomId).collectLatest { cameras ->
                    initialOrderList = cameras.map { camera -> camera.order }
                    _cameras.value = cameras.toImmutableList()
                    // cleanUpSelected reads cameras.value, so it has to run after _cameras is
                    // assigned above.
                    cleanUpSelected()
                }
            }
        }
    }

    override fun onDispose() {
        super.onDispose()
    }

    private fun cleanUpSelected(){
        val listIds = cameras.value?.map { it.id }
        if (listIds == null){
            _selectedCamerasIds.value = persistentListOf()
            return
        }

        // Ids that are no longer in the list are removed from the selection. Selection mode is left
        // as it is.
        _selectedCamerasIds.value = selectedCamerasIds.value.filter { selectedId ->
            listIds.contains(selectedId)
        }.toImmutableList()
        // Recomputed because pruning may have dropped the only selected Zalravio camera.
        checkOwnedCamerasAmongSelected()
    }

    /**
     * Set to true when any selected id maps to a camera whose source is Zalravio. Ids with no
     * matching camera do not count. Does nothing while the camera list is null.
     */
    private fun checkOwnedCamerasAmongSelected() {
        cameras.value?.let { cameras ->
            val camerasMap = cameras.associateBy { camera -> camera.id }
            _areAnyOwnCamerasSelected.value =
                selectedCamerasIds.value.any { selectedId -> camerasMap[selectedId]?.camRepo?.cameraSourceType == CameraSourceType.Zalravio }
        }
    }

    /**
     * Toggles the id in or out of the selection; even a toggle that empties it leaves selection
     * mode on. Example: with [a] selected, selectItem("a") gives [] and mode stays true.
     */
    fun selectItem(cameraId: String) {
        val mutableList = selectedCamerasIds.value.toMutableList()
        if (mutableList.contains(cameraId))
            mutableList.remove(cameraId)
        else
            mutableList.add(cameraId)

        _selectedCamerasIds.value = mutableList.toImmutableList()
        if (!isInSelectionMode.value)
            _isInSelectionMode.value = true

        checkOwnedCamerasAmongSelected()
    }

    fun switchToNormalMode(){
        screenModelScope.launch {
            _isInSelectionMode.value = false
            // The mode flag drops at once, but the selection and the own-camera flag stay for 500
            // ms before being cleared, after which the current order is persisted.
            delay(500)
            _selectedCamerasIds.value = persistentListOf()
            _areAnyOwnCamerasSelected.value = false
            saveListState()
        }
    }

    fun switchToSelectionMode(){
        screenModelScope.launch {
            _isInSelectionMode.value = true
        }
    }

    fun saveTitle(title: String) {
        // Nothing is saved while the room has not loaded or when the title is unchanged.
        room.value?.toEntity()?.let {
            if (it.title != title) {
                cameraGroupsRepository.saveRoom(
                    it.copy(title = title)
                )
            }
        }
    }

    fun deleteSelectedCameras(): Job {
        return screenModelScope.launch {
            val selectedIds = selectedCamerasIds.value
            // If the camera list has not loaded, the coroutine ends here and selection mode stays
            // on.
            val cameras = cameras.value ?: return@launch
            val oldState = mapToEntities(cameras)
            // Built from the snapshot taken before the remote call; mapToEntities throws if the
            // list is longer than the cached orders.
            val newState = oldState.filterNot { selectedIds.contains(it.id) }
            val result = cameraManagementRepo.remoteCamerasController.deleteCamerasByIds(selectedIds)
            if (result.isSuccess) {
                groupsRepository.updateCameras(newState)
                groupsRepository.deleteCameras(selectedIds)
            }
            // A failure is sent to Crashlytics; selection mode is turned off either way, while the
            // selected ids are left for the next camera emission to prune.
            result.exceptionOrNull()
                ?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            _isInSelectionMode.value = false
        }
    }

    fun saveListState(){
        cameras.value?.let {
            val entities = mapToEntities(it)
            groupsRepository.updateCameras(entities)
        }
    }

    fun onCameraPositionChanged(from: Int, to: Int) {
        // Removes the item at from and inserts it at to; an index outside the list throws
        // IndexOutOfBoundsException. A null list stays null.
        cameras.value?.toMutableList()?.also { list ->
            list.add(to, list.removeAt(from))
        }?.toImmutableList().let {
            _cameras.value = it
        }
    }

    private fun mapToEntities(cameraList: List<CameraUi>): List<CameraEntity>{
        return cameraList.mapIndexed { index, cameraUi ->
            if (index < 0 || index > initialOrderList.lastIndex) throw IllegalStateException("Cameras and orders lists have different sizes")
            cameraUi.toEntity(newOrder = initialOrderList[index])
        }
    }

    fun deleteRoom(){
        cameraGroupsRepository.deleteRoom(roomId)
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("locationId") locationId: String,
            @Assisted("roomId") roomId: String
        ): RoomDetailsViewModel
    }
}
