/*
 * Holds the paired-monitor list and the delete-dialog state as a StateFlow for the UI. On creation
 * it asks the camera repository to refresh its paired monitors, then copies every list the
 * repository's flow emits into state. Deleting takes two steps: onDeleteClick records the monitor
 * and opens the dialog, then deleteSelectedMonitor removes that monitor by device id.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.evsavan.zalravio.nagibstream.domain.models.PairedMonitor
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.LocalCameraRepository

import javax.inject.Inject

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MonitorListViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
) : ViewModel() {

    /**
     * Resolved on first use, which is inside the init coroutine.
     */
    private val cameraRepository: LocalCameraRepository by lazy {
        cameraManagementRepository.cameraphoneController.getCameraRepository()
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            launch {
                // The refresh is requested before collection starts.
                cameraRepository.updatePairedMonitorList()
                cameraRepository.pairedMonitorsStateFlow.collect {
                    _state.value = state.value.copy(monitors = it.toImmutableList())
                }

            }
        }
    }

    fun onDeleteClick(monitor: PairedMonitor) {
        _state.value = state.value.copy(
            selectedMonitor = monitor,
            showDeletionDialog = true
        )
    }

    fun deleteSelectedMonitor() {
        // Does nothing when no monitor is selected; it leaves the selection and the dialog flag
        // unchanged.
        state.value.selectedMonitor?.deviceId?.let { deviceId ->
            cameraRepository.deletePairedMonitor(deviceId)
        }
    }

    fun onDialogDismissed() {
        // Keeps selectedMonitor, so a later deleteSelectedMonitor still targets it.
        _state.value = state.value.copy(
            showDeletionDialog = false
        )
    }



    data class State(
        val monitors: ImmutableList<PairedMonitor> = persistentListOf(),
        val selectedMonitor: PairedMonitor? = null,
        val showDeletionDialog: Boolean = false
    )
}
