/*
 * Fetches FC models from the registration repository, stores them in the models provider when the
 * call succeeds, and returns the same Result either way.
 */
package io.evsavan.zalravio.cameras.domain.useCase

import io.evsavan.zalravio.application.data.provider.IFCModelsProvider
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import javax.inject.Inject

class FetchFCModelsUseCase @Inject constructor(
    private val registrationRepository: CameraRegistrationRepository,
    private val fcModelsProvider: IFCModelsProvider
) {
    suspend operator fun invoke(): Result<List<ZalravioCameraModel>> {
        // Any exception from the repository is turned into a failed Result rather than thrown to
        // the caller.
        val result = runCatching { registrationRepository.getFCModels() }

        // On failure the provider is not touched, so whatever it held before is kept.
        if (result.isSuccess) {
            fcModelsProvider.setFCModels(result.getOrThrow())
        }

        return result
    }
}
