/*
 * Replaces a camera's shared link by deleting the current one, creating a new one with the given
 * archive and audio flags, and then emitting the link read back by camera id.
 */
package io.evsavan.videos.domain.usecases.sharing

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.evsavan.videos.domain.exceptions.sharinglink.SharingLinkCantCreateException
import io.evsavan.videos.domain.exceptions.sharinglink.SharingLinkNotFoundException
import io.reactivex.Observable

class DeleteSharingLinkCompletableUseCase(private val sharedLinkRepository: SharedLinkRepository) {
    fun execute(cameraId: String, archive: Boolean, audio: Boolean): Observable<CameraSharedLink> {
        // andThen subscribes to the create call only after the delete completes, and flatMap drops
        // each created value and emits the link fetched for the camera.
        return sharedLinkRepository.deleteCameraSharedLinkCompletable(cameraId)
            .andThen(sharedLinkRepository.createCameraSharedLinkObservable(cameraId, archive, audio))
            .flatMap { sharedLinkRepository.getCameraSharedLinkObservable(cameraId) }
            .onErrorResumeNext { t: Throwable ->
                if (t is SharingLinkNotFoundException) {
                    // A not-found error from the delete, create or fetch falls back to a create
                    // call alone, which skips the fetch.
                    return@onErrorResumeNext sharedLinkRepository.createCameraSharedLinkObservable(cameraId, archive, audio)
                } else {
                    // Every other error from that chain becomes SharingLinkCantCreateException,
                    // which the retry below does not repeat.
                    return@onErrorResumeNext Observable.error(SharingLinkCantCreateException())
                }
            }
            .retry { i: Int, throwable: Throwable ->
                val isNotFound: Boolean =
                    throwable is SharingLinkNotFoundException

                // A not-found error reaching this point comes only from the fallback create,
                // because earlier ones were handled above; retrying resubscribes the whole chain,
                // so the delete runs again first.
                if (isNotFound) {
                    return@retry true
                }

                false
            }
    }

}
