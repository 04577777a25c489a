/*
 * Maps camera responses into a controls UI result and offers it to a producer scope's channel; the
 * caller gets the send outcome back.
 */
package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.CameraInfo
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.FeaturesResponse
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope

class CameraControlsSender(
    private val scope: ProducerScope<Result<CameraControlsUi>?>,
    private val useCase: GetCameraControlsFlowUseCase
) {

    suspend operator fun invoke(
        featuresResponse: FeaturesResponse?,
        settingsResponse: CameraSettings?,
        infoResponse: CameraInfo?,
        versionValid: Boolean
    ): ChannelResult<Unit> {
        // Features and settings are both required: if either is null, null is sent, while a null
        // info response still reaches the mapper.
        val data = if (featuresResponse != null && settingsResponse != null)
            Result.success(
                useCase.map(
                    featuresResponse,
                    settingsResponse,
                    infoResponse,
                    versionValid
                )
            )
        else null

        // trySend never suspends; a full or closed channel shows up in the returned result.
        return scope.trySend(data)
    }
}
