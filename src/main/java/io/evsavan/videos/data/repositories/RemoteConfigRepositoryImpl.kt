/*
 * Delegates remote-config initialization and fetching to the RemoteConfig object, returning its
 * Completable unchanged.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.domain.repositories.RemoteConfigRepository
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig
import io.reactivex.Completable

class RemoteConfigRepositoryImpl: RemoteConfigRepository {
    override fun initAndFetch(): Completable {
        return RemoteConfig.initAndFetch()
    }
}
