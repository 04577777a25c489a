/*
 * Converts a list of camera responses into domain cameras by running BuildCameraUseCase for every
 * response concurrently on the IO dispatcher. It keeps the cameras that built successfully and
 * prints the stack trace for any that failed.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.application.data.network.model.response.CameraResponse
import io.evsavan.zalravio.cameras.domain.model.Camera
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class BuildCameraListUseCase @Inject constructor(
    private val buildCameraUseCase: BuildCameraUseCase
) {
    suspend operator fun invoke(cameraResponseList: List<CameraResponse>): List<Camera> {
        return withContext(Dispatchers.IO) {
            val list = mutableListOf<Camera>()

            // Each response gets its own async child, so the builds run in parallel. awaitAll
            // returns the results in input order, so the surviving cameras keep the order of the
            // response list.
            cameraResponseList.map {
                async {
                    buildCameraUseCase(it)
                }
            }.awaitAll().forEach { result ->
                result
                    .onSuccess { camera ->
                        list.add(camera)
                    }.onFailure { throwable ->
                        throwable.printStackTrace()
                    }
            }

            // The list is filled only after awaitAll, on this one coroutine, so it is never
            // written concurrently. Failed builds are skipped, so the result can be shorter than
            // the input, and an empty input yields an empty list.
            return@withContext list
        }
    }
}
