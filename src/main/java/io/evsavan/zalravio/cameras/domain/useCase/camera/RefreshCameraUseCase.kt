/*
 * Refreshes one camera's local record from the server copy, all on the IO dispatcher. A found
 * server record is turned into a Camera by BuildCameraUseCase and written to CameraDataSource. It
 * is then used to trim stored events and to save the archive length in the database. A missing
 * record only marks the local copy unavailable. Exceptions from any step come back as a failed
 * Result, while a failed build is dropped and still yields success.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RefreshCameraUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraRepository: CameraRepository,
    private val buildCameraUseCase: BuildCameraUseCase,
    private val clearArchiveUseCase: ClearArchiveUseCase,
    private val appDatabase: AppDatabase,
) {
    suspend operator fun invoke(
        cameraId: String,
    ): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            val cameraResponse = cameraRepository.getCamera(cameraId = cameraId)

            if (cameraResponse != null) {
                // The flag is compared with false explicitly, so a null grant flag leaves the
                // archive untouched; the clearing happens before the camera is built and stored.
                if (cameraResponse.isArchiveGranted == false) {
                    clearArchiveUseCase(cameraId = cameraId)
                }
                val camera = buildCameraUseCase(cameraResponse = cameraResponse)

                // A failed build skips both writes and leaves the stored camera as it was.
                if (camera.isSuccess) {
                    cameraDataSource.updateCamera(camera = camera.getOrThrow())
                    updateArchiveData(camera = camera.getOrThrow())
                }
            } else {
                // No server data for the camera: reset the flag on the locally stored copy
                cameraDataSource.getCameraFlow(cameraId = cameraId).first()?.let { camera ->
                    cameraDataSource.updateCamera(
                        camera = camera.copy(
                            isAvailable = false,
                        )
                    )
                }
            }
        }
    }

    private suspend fun updateArchiveData(camera: Camera) {
        appDatabase.eventDao().clearStaleEvents(
            cameraId = camera.id,
            startMillis = System.currentTimeMillis() -
                    camera.archiveLengthDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds,
        )
        appDatabase.cameraDao().updateArchiveLength(
            id = camera.id,
            daysLength = camera.archiveLengthDays,
        )
    }
}
