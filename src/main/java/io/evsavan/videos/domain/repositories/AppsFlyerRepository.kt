/*
 * Contract with an Rx deep-link fetch and a synchronous getter for its value.
 */
package io.evsavan.videos.domain.repositories

import io.reactivex.Completable

interface AppsFlyerRepository {

    fun getDeepLinkValue(): String

    fun fetchDeeplink(): Completable
}
