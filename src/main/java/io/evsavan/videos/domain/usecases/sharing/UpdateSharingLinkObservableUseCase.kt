/*
 * Forwards a camera id and new archive and audio flags to the repository's change call and returns
 * its Completable without mapping errors.
 */
package io.evsavan.videos.domain.usecases.sharing

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.reactivex.Completable

class UpdateSharingLinkObservableUseCase(private val sharedLinkRepository: SharedLinkRepository) {
    fun execute(cameraId: String, archive: Boolean, audio: Boolean): Completable {
        return sharedLinkRepository.changeCameraSharedLinkCompletable(cameraId, archive, audio)
    }
}
