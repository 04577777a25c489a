/*
 * Declares a suspending lookup of discovered camera info by endpoint address, returning any
 * failure inside a Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase

import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo

interface GetDiscoveredZalravioCameraInfoUseCase {
    suspend operator fun invoke(endpointAddress: String): Result<DiscoveredZalravioCameraInfo>
}
