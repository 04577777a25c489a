/*
 * Initializes remote config and fetches values, signalling completion through a Completable.
 */
package io.evsavan.videos.domain.repositories

import io.reactivex.Completable

interface RemoteConfigRepository {

    fun initAndFetch(): Completable
}
