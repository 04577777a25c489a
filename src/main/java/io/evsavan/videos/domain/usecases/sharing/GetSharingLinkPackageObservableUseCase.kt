/*
 * Passes a camera id straight to the repository and returns its observable of that camera's shared
 * link package, without mapping errors.
 */
package io.evsavan.videos.domain.usecases.sharing

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.reactivex.Observable

class GetSharingLinkPackageObservableUseCase(private val sharedLinkRepository: SharedLinkRepository) {
    fun execute(cameraId: String): Observable<CameraSharedLink> {
        return sharedLinkRepository.getCameraSharedLinkPackageObservable(cameraId)
    }
}
