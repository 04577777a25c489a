/*
 * Adds one camera by id: fetches it from the repository on the IO dispatcher, builds it and saves
 * the built camera to the data source, with any failure returned in the Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.timeline.presentation.models.CameraNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddCameraUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraRepository: CameraRepository,
    private val buildCameraUseCase: BuildCameraUseCase,
) {

    suspend operator fun invoke(cameraId: String): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            val camera = cameraRepository.getCamera(cameraId)
            camera ?: throw CameraNotFoundException()
            val result = buildCameraUseCase(camera)
            if (result.isSuccess) {
                cameraDataSource.updateCamera(result.getOrThrow())
            }
            // A failed build is rethrown here so runCatching reports it; the data source is
            // updated only on success.
            result.getOrThrow()
            Unit
        }
    }
}
