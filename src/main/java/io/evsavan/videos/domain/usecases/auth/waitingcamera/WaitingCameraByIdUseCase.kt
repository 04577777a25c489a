/*
 * Waits for a camera to become available by fetching it by id, retrying on error and tagging the
 * result with the requested id.
 */
package io.evsavan.videos.domain.usecases.auth.waitingcamera

import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.model.Camera
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class WaitingCameraByIdUseCase(
    private val camerasRepository: CamerasRepository
) {

    /**
     * Allows up to 30 retries 10 seconds apart (about five minutes) before giving up. The returned
     * Camera's id is then overwritten with cameraId, so callers always see the id they asked for.
     */
    fun execute(cameraId: String): Observable<Camera> {
        return camerasRepository.getCamera(cameraId, false, false, false)
            .retryWhen { throwableObservable -> throwableObservable.take(HTTP_MAX_RETRY_COUNT).delay(
                HTTP_RETRY_PERIOD_SECONDS, TimeUnit.SECONDS) }
            .map { it.apply { id = cameraId } }
    }

    companion object {
        private const val HTTP_RETRY_PERIOD_SECONDS = 10L
        private const val HTTP_MAX_RETRY_COUNT = 30L
    }
}
