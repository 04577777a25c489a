/*
 * Keeps the camera list in the view model state in step with the use case's flow for this location
 * and the "common" action, sorting each list before storing it as an immutable list.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

suspend fun MonitorViewModel.watchCameraList() =
    getCameraListFlowUseCase(
        locationId = locationId,
        actionName = "common",
    )
        .filter { cameras ->
            cameras.isNotEmpty()
        }
        .map { cameras ->
            sortAvailableCameras(
                cameras = cameras,
            )
        }
        .collect { cameras ->
            updateState { current ->
                current.copy(
                    cameras = cameras.toImmutableList(),
                )
            }
        }
