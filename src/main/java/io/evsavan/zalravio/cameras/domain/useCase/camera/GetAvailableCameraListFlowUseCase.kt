/*
 * Declares a callable use case that returns a Flow of immutable CameraUi lists for a location id,
 * which defaults to "common", and an optional room id.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

interface GetAvailableCameraListFlowUseCase {
    operator fun invoke(locationId: String = "common", roomId: String? = null) : Flow<ImmutableList<CameraUi>>
}
