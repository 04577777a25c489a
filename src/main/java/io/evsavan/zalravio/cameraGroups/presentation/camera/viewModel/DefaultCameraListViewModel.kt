/*
 * Holds the camera list screen's state for one location: the cameras from
 * GetCameraListFlowUseCase, the selected camera ids, a selection-mode flag, and whether any
 * selected camera has the Zalravio source type. Each emission from the flow replaces the list,
 * records each camera's order value by position and drops selected ids that are gone. Reordering
 * changes only the in-memory list. saveListState, switchToNormalMode and deleteSelectedCameras
 * write the list back through the locations repository, pairing each position with the order
 * recorded at that index. Deletion runs remotely first and touches local storage only when it
 * succeeds.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.cameraGroups.domain.GetCameraListFlowUseCase
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.locations.data.model.CameraEntity
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class DefaultCameraListViewModel @AssistedInject constructor(
    private val cameraManagementRepo: ICameraManagementRepository,
    private val getCameraListFlowUseCase: GetCameraListFlowUseCase,
    private val groupsRepository: ILocationsRepository,
    @Assisted("locationId") private val locationId: String?,
) : ScreenModel {

    /**
     * Null until the flow first emits, which keeps "not loaded" apart from an empty list.
     */
    private val _cameras = MutableStateFlow<ImmutableList<CameraUi>?>(null)
    val cameras: StateFlow<ImmutableList<CameraUi>?> = _cameras.asStateFlow()

    private val _selectedCamerasIds = MutableStateFlow<ImmutableList<String>>(persistentListOf())
    val selectedCamerasIds: StateFlow<ImmutableList<String>> = _selectedCamerasIds.asStateFlow()

    /**
     * Order values as the flow last delivered them, indexed by position. mapToEntities reuses them
     * by index, so with orders [3, 5, 9], moving the first camera to the end gives it order 9.
     */
    private var initialOrderList = listOf<Int>()

    private val _isInSelectionMode = MutableStateFlow(false)
    val isInSelectionMode: StateFlow<Boolean> = _isInSelectionMode.asStateFlow()

    private val _areAnyOwnCamerasSelected = MutableStateFlow(false)
    val areAnyOwnCamerasSelected: StateFlow<Boolean> = _areAnyOwnCamerasSelected.asStateFlow()

    init {
        screenModelScope.launch {

            launch {
                getCameraListFlowUseCase(locationId).collectLatest {
                    // Set before the list is replaced, so the orders and cameras come from the
                    // same emission.
                    initialOrderList = it.map { it.order }
                    _cameras.value = it.toImmutableList()
                    cleanUpSelected()
                }
            }
        }
    }

    private fun cleanUpSelected() {
        // With no list loaded, every selection is cleared.
        val availableIds = cameras.value?.map { it.id } ?: run {
            _selectedCamerasIds.value = persistentListOf()
            return
        }
        // Keeps only the selected ids that are still in the list, without changing selection mode.
        _selectedCamerasIds.value =
            _selectedCamerasIds.value.filter { availableIds.contains(it) }.toImmutableList()
        checkOwnedCamerasAmongSelected()
    }

    private fun checkOwnedCamerasAmongSelected() {
        // Leaves the flag unchanged while no list is loaded.
        val camerasById = cameras.value?.associateBy { it.id } ?: return
        _areAnyOwnCamerasSelected.value =
            selectedCamerasIds.value.any {
                // Only cameras whose source type is Zalravio count as owned. Selected ids that are
                // missing from the current list are ignored.
                camerasById[it]?.camRepo?.cameraSourceType == CameraSourceType.Zalravio
            }
    }

    /**
     * Toggles membership, so selecting the same id twice removes it again.
     */
    fun selectItem(cameraId: String) {
        val ids = selectedCamerasIds.value.toMutableList()
        if (ids.contains(cameraId)) ids.remove(cameraId)
        else ids.add(cameraId)
        _selectedCamerasIds.value = ids.toImmutableList()
        // Selecting enters selection mode. Removing the last selected id does not leave it.
        if (isInSelectionMode.value.not()) {
            _isInSelectionMode.value = true
        }
        checkOwnedCamerasAmongSelected()
    }

    fun switchToNormalMode() {
        screenModelScope.launch {
            _isInSelectionMode.value = false
            // The mode flag drops at once, but the ids and owned flag clear only after this delay.
            // The reordered list is then saved.
            delay(500L)
            _selectedCamerasIds.value = persistentListOf()
            _areAnyOwnCamerasSelected.value = false
            saveListState()
        }
    }

    fun switchToSelectionMode() {
        screenModelScope.launch {
            _isInSelectionMode.value = true
        }
    }

    /**
     * Returns the launched Job. If no list is loaded, it returns early and selection mode stays
     * on.
     */
    fun deleteSelectedCameras() = screenModelScope.launch {
        val selectedIds = selectedCamerasIds.value
        // The cameras left after deletion, mapped with the recorded orders.
        val camsList = mapToEntities(cameras.value ?: return@launch)
            ?.filter { selectedIds.contains(it.id).not() }
            ?: return@launch
        val deleteResult = cameraManagementRepo.remoteCamerasController.deleteCamerasByIds(
            selectedCamerasIds.value
        )
        // Saves the remaining cameras before removing the deleted ids locally.
        if (deleteResult.isSuccess) {
            groupsRepository.updateCameras(camsList)
            groupsRepository.deleteCameras(selectedIds)
        }
        // On failure, local storage is left as it was. Selection mode is turned off either way,
        // but the selected ids stay.
        deleteResult.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        _isInSelectionMode.value = false
    }

    /**
     * Runs on the caller's thread and does nothing while the list is null.
     */
    fun saveListState() {
        cameras.value
            ?.let {
                mapToEntities(it)?.let { cms ->
                    groupsRepository.updateCameras(cms)
                }
            }
    }

    fun onCameraPositionChanged(from: Int, to: Int) {
        _cameras.value = cameras.value?.toMutableList()?.apply {
            // removeAt runs before add, so [A, B, C] moved from 0 to 2 becomes [B, C, A]. Indices
            // out of range throw.
            add(to, removeAt(from))
        }?.toImmutableList()
    }

    /**
     * Throws IllegalStateException when there are more cameras than recorded orders. Extra orders
     * are ignored.
     */
    private fun mapToEntities(cameras: List<CameraUi>): List<CameraEntity>? {
        return cameras.mapIndexed { index, camera ->
            if (index in 0..initialOrderList.lastIndex) {
                val initialOrder = initialOrderList[index]
                camera.toEntity(initialOrder)
            } else {
                error("Cameras and orders lists have different sizes")
            }
        }
    }

    override fun onDispose() {
        super.onDispose()
    }

    /**
     * Lets Hilt build the screen model, with locationId supplied at creation.
     */
    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("locationId") locationId: String?): DefaultCameraListViewModel
    }

}
