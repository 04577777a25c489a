/*
 * Contract for a use case that exposes the camera location structure as a Flow.
 */
package io.evsavan.zalravio.locations.domain.useCase

import io.evsavan.zalravio.locations.model.CameraLocationStructure
import kotlinx.coroutines.flow.Flow

interface GetCameraLocationStructureFlowUseCase {
    operator fun invoke(): Flow<CameraLocationStructure>
}
