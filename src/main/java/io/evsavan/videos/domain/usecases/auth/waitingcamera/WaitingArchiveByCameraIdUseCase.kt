/*
 * Fetches a camera's archive info from the repository and retries failed requests, so callers get
 * a usable result instead of the first network error.
 */
package io.evsavan.videos.domain.usecases.auth.waitingcamera

import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.model.Archive
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class WaitingArchiveByCameraIdUseCase(
    private val camerasRepository: CamerasRepository
) {

    /**
     * Each error from the repository call waits 10 seconds and then resubscribes, up to
     * HTTP_MAX_RETRY_COUNT retries, which is about 50 seconds of waiting in all.
     */
    fun execute(cameraId: String): Observable<Archive> {
        return camerasRepository.getCameraArchiveInfo(cameraId)
            .retryWhen { throwableObservable -> throwableObservable.take(HTTP_MAX_RETRY_COUNT).delay(
                HTTP_RETRY_PERIOD_SECONDS, TimeUnit.SECONDS) }
    }

    companion object {
        private const val HTTP_RETRY_PERIOD_SECONDS = 10L
        private const val HTTP_MAX_RETRY_COUNT = 5L
    }
}
