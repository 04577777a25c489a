/*
 * Gets a camera's shared link, and if the repository reports that none exists, creates one with
 * the given archive and audio flags.
 */
package io.evsavan.videos.domain.usecases.sharing

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.evsavan.videos.domain.exceptions.sharinglink.SharingLinkCantCreateException
import io.evsavan.videos.domain.exceptions.sharinglink.SharingLinkNotFoundException
import io.reactivex.Observable

class PrepareSharingLinkObservableUseCase(private val sharedLinkRepository: SharedLinkRepository) {
    fun execute(cameraId: String, archive: Boolean, audio: Boolean): Observable<CameraSharedLink> {
        return sharedLinkRepository.getCameraSharedLinkObservable(cameraId)
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is SharingLinkNotFoundException) {
                    // The create result is emitted in place of the failed lookup.
                    return@onErrorResumeNext sharedLinkRepository.createCameraSharedLinkObservable(cameraId, archive, audio)
                } else {
                    // Lookup errors other than not found become SharingLinkCantCreateException;
                    // errors from the fallback create are not remapped here.
                    return@onErrorResumeNext Observable.error(SharingLinkCantCreateException())
                }
            }
            .retry { i: Int, throwable: Throwable ->
                val isNotFound: Boolean =
                    throwable is SharingLinkNotFoundException
                // A not-found error here can only come from the fallback create, and it
                // resubscribes from the lookup; any other error ends the stream.
                if (isNotFound) {
                    return@retry true
                }
                false
            }
    }
}
