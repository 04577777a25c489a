/*
 * Reacts to each camera emission for the monitor view model. An available camera refreshes the
 * calendar and state, and can force live view when archive access is lost. A null or unavailable
 * camera triggers navigation to the unavailable screen. The grant status is kept between emissions
 * in previousArchiveGranted.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import de.palm.composestateevents.triggered

import io.evsavan.common.log.logde
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger

import kotlinx.coroutines.flow.FlowCollector

internal class CameraFlowCollector(private val viewModel: MonitorViewModel): FlowCollector<Camera?> {
    override suspend fun emit(value: Camera?) {
        if (value != null && value.isAvailable()) {
            val archiveGranted = value.isArchiveGranted()
            // Access counts as revoked only on a true-to-false change. A null previous value, as
            // on the first emission, never counts: null then false is not a revocation, but true
            // then false is.
            val archiveRevoked = viewModel.previousArchiveGranted == true && !archiveGranted
            viewModel.previousArchiveGranted = archiveGranted
            if (value.accessIsFull()) {
                viewModel.accessManagementFacade.fetchCameraUsers(viewModel.cameraId)
            }
            viewModel.updateCalendar(value.archiveLengthDays)
            viewModel.updateState {
                copy(
                    deviceId = value.deviceId,
                    cameraId = value.id,
                    cameraName = value.name,
                    cameraPlatform = value.platform,
                    archiveLengthDays = value.archiveLengthDays,
                    accessIsFull = value.accessIsFull(),
                    isOwner = value.isOwner(),
                    isArchiveGranted = archiveGranted,
                    areEventAlertsEnabled = value.areEventAlertsEnabled,
                    localToken = value.localStorageUrl,
                )
            }
            // This runs after the state update, so the state already holds isArchiveGranted false
            // when the switch to live happens.
            if (archiveRevoked) {
                if (MonitorInitDebugLogger.enabled) {
                    logde(
                        "MonInit traceId=${viewModel.monitorStateManager.debugTraceId} " +
                            "stage=monitorVm_archiveAccessRevoked cameraId=${viewModel.cameraId}",
                    )
                }
                viewModel.forceSwitchToLiveOnArchiveRevoked()
            }
        } else {
            // This is skipped while a deletion is in progress, so the camera disappearing then
            // does not cause navigation.
            if (!viewModel.isDeletingCamera) {
                viewModel._state.value = viewModel.state.value.copy(
                    navToCameraUnavailableScreenEvent = triggered(MonitorViewModel.Event.NavToCameraUnavailableScreen),
                )
            }
        }
    }
}
