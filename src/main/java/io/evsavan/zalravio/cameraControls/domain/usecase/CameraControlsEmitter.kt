/*
 * Turns the latest camera data into one emission on a producer channel: error JSON becomes a
 * failure, complete data is mapped through the use case, and incomplete data sends null.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.domain.UnexpectedDataException
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.CameraInfo
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.FeaturesResponse
import kotlinx.coroutines.channels.ProducerScope

internal class CameraControlsEmitter(
    private val scope: ProducerScope<Result<CameraControlsUi>?>,
    private val useCase: GetCameraControlsFlowUseCase
) {

    operator fun invoke(
        settingsResponse: FeaturesResponse?,
        cameraSettings: CameraSettings?,
        cameraInfo: CameraInfo?,
        isOwner: Boolean,
        errorJson: String?
    ) {
        // Error wins: any non-null errorJson sends a failure and returns before any mapping is
        // tried.
        errorJson?.let {
            scope.trySend(Result.failure(UnexpectedDataException("Unexpected json $it")))
            return
        }

        // Both the features response and camera settings are required; cameraInfo may be null and
        // is passed on as is.
        val finalStatuses = if (settingsResponse != null && cameraSettings != null) {
            Result.success(
                useCase.map(settingsResponse, cameraSettings, cameraInfo, isOwner)
            )
        }
        else {
            null
        }

        scope.trySend(finalStatuses)
    }
}
