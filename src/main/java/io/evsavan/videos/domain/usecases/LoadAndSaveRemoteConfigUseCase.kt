/*
 * Passes the remote config repository's initAndFetch Completable straight to the caller, with no
 * retry or error handling added here.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.RemoteConfigRepository
import io.reactivex.Completable

class LoadAndSaveRemoteConfigUseCase(
    private val remoteConfigRepository: RemoteConfigRepository
) {

    fun execute(): Completable {
        return remoteConfigRepository.initAndFetch()
    }
}
