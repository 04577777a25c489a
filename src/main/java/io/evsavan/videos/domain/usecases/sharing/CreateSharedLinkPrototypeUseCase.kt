/*
 * Forwards a camera id and the archive and audio flags to the repository to create a shared link
 * prototype, without mapping errors or transforming results.
 */
package io.evsavan.videos.domain.usecases.sharing

import io.evsavan.videos.data.api.sharinglink.SharedLinkRepository
import io.evsavan.videos.data.api.sharinglink.model.CameraSharedLink
import io.reactivex.Observable

class CreateSharedLinkPrototypeUseCase(private val cameraSharedLinkRepository: SharedLinkRepository) {

    fun execute(cameraId: String, archive: Boolean, audio: Boolean): Observable<CameraSharedLink> {
        return cameraSharedLinkRepository.createSharedLinkPrototype(cameraId, archive, audio)
    }
}
