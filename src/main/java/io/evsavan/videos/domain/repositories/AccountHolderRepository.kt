/*
 * Contract for account credentials; setToken accepts a null TokenSet, while refreshing and saving
 * the device id report completion through RxJava Completables.
 */
package io.evsavan.videos.domain.repositories

import io.evsavan.videos.data.account.model.TokenSet
import io.reactivex.Completable
import io.reactivex.Observable

interface AccountHolderRepository {

    fun getAdsId(): Observable<String>

    fun setToken(tokenSet: TokenSet?, setIdToAnalytics: Boolean)

    fun refreshAuthToken(): Completable

    fun saveDeviceId(deviceId: String): Completable
}
