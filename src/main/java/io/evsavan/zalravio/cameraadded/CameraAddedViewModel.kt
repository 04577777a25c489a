/*
 * Screen model that takes a list of camera ids but reads only the first, selects that camera on
 * the remote camera controller during construction, and exposes its id and display name as state
 * flows.
 */
package io.evsavan.zalravio.cameraadded

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraAddedViewModel @AssistedInject constructor(
    @Assisted("cameraIds") private val cameraIds: List<String>,
    cameraManagementRepository: ICameraManagementRepository,
) : ScreenModel {
    private val remoteCamerasController = cameraManagementRepository.remoteCamerasController
    /**
     * first() throws on an empty list, so callers must pass at least one id.
     */
    private val firstCameraId = cameraIds.first()

    private val cameraFlow = MutableStateFlow<String>(firstCameraId)
    val camera: StateFlow<String> = cameraFlow.asStateFlow()

    // Null when the first camera is not known to the controller
    val cameraName: StateFlow<String>?

    init {
        // The name flow is looked up only once, here, so it stays null if the controller does not
        // know the camera at this point.
        cameraName = remoteCamerasController.findCamera(firstCameraId)?.nameStateFlow
        selectCamera(firstCameraId)
    }

    private fun selectCamera(cameraId: String) {
        remoteCamerasController.selectCamera(cameraId)
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * The "cameraIds" key pairs this parameter with the constructor's assisted parameter of
         * the same key.
         */
        fun create(@Assisted("cameraIds") cameraId: List<String>): CameraAddedViewModel
    }
}
