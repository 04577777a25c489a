/*
 * Screen model for one camera's details screen. It builds an Orbit state from that camera's flow
 * and its update-status flow, keyed by the assisted camera id. On creation it asks the facade to
 * update the camera model if required. While the state is observed, two intents collect the flows,
 * and each reduces into the shared State. Model names and images are resolved from the provider's
 * current model list.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.viewModel

import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.evsavan.zalravio.application.data.provider.IFCModelsProvider
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatus
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.annotation.OrbitExperimental
import org.orbitmvi.orbit.container

class AboutCameraViewModel @AssistedInject constructor(
    @Assisted("cameraId") private val cameraId: String,
    private val fcTypesProvider: IFCModelsProvider,
    private val cameraFacade: CameraFacade,
    private val cameraUpdateStatusDataSource: CameraUpdateStatusDataSource,
) : ScreenModel, ContainerHost<AboutCameraViewModel.State, Nothing> {

    @OptIn(OrbitExperimental::class)
    override val container: Container<State, Nothing> = screenModelScope.container(
        initialState = State(),
    ) {
        // Runs once when the container is created, not on each subscription.
        intent {
            cameraFacade.updateCameraModelIfRequired(cameraId)
        }

        // Both collectors start when the container gains subscribers and are cancelled when it
        // loses them, so the flows are only collected while the screen observes state.
        repeatOnSubscription {
            listenCameraState()
            listenUpdateState()
        }
    }

    private fun listenCameraState(): Job = intent {
        cameraFacade.getCameraFlow(cameraId).collect { camera ->
            reduce {
                state.copy(
                    deviceId = camera?.deviceId,
                    appVersion = camera?.appVersion,
                    firmwareVersion = camera?.firmwareVersion,
                    deviceModelId = camera?.cameraModel,
                    deviceModel = camera?.cameraModel?.getReadableModelName(),
                    serialNumber = camera?.serialNumber,
                    deviceName = camera?.name,
                    deviceImgUrl = camera?.cameraModel?.getModelImageUrl(),
                    host = camera?.liveRtspUrl?.let { Uri.parse(it).host } ?: "",
                    showCheckForUpdateButton = camera != null
                            && camera.accessIsFull()
                            && (camera.platform == CameraPlatform.Embedded),
                    checkForUpdateEnabled = (camera != null) && (camera.isOnline == true),
                    updateAvailable = camera != null && state.updateAvailable
                )
            }
        }
    }

    fun refreshCamera() = intent {
        // Moves the facade refresh onto the IO dispatcher. Any new data arrives through the camera
        // flow collected above.
        withContext(Dispatchers.IO) {
            cameraFacade.refreshCamera(cameraId)
        }
    }

    private fun listenUpdateState(): Job = intent {
        cameraUpdateStatusDataSource.getCameraUpdateStatus(cameraId).collect { status ->
            reduce {
                // Only the available status sets the flag, and every other status clears it. The
                // camera reducer also clears it whenever the camera is null.
                state.copy(updateAvailable = status == CameraUpdateStatus.available)
            }
        }
    }

    private fun String.getReadableModelName(): String {
        // Reads the provider's list as it is now. If that list is null, or no model id matches, or
        // no translation is found, the raw id is returned unchanged.
        return fcTypesProvider.fcTypes.value?.firstOrNull {
            it.modelId == this
        }?.getTranslation()?.modelName ?: this
    }

    private fun String.getModelImageUrl(): String? {
        // Uses the same lookup, but returns null when no model matches.
        return fcTypesProvider.fcTypes.value?.firstOrNull {
            it.modelId == this
        }?.imgUrl
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("cameraId") cameraId: String): AboutCameraViewModel
    }

    /**
     * The defaults describe an empty screen until the first camera emission arrives.
     */
    data class State(
        val deviceId: String? = null,
        val appVersion: String? = null,
        val firmwareVersion: String? = null,
        val deviceModelId: String? = null,
        val deviceModel: String? = null,
        val serialNumber: String? = null,
        val deviceName: String? = null,
        val deviceImgUrl: String? = null,
        val host: String = "",
        val showCheckForUpdateButton: Boolean = false,
        val checkForUpdateEnabled: Boolean = false,
        val updateAvailable: Boolean = false
    )
}
