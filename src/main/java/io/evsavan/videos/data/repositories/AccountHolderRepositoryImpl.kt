/*
 * Puts account operations behind Rx types, sending stored ids and tokens to AccountHolder and the
 * token refresh to AuthRepository. The Rx-returning calls wrap their work in fromCallable, defer
 * or fromAction, so none of it runs before subscription.
 */
package io.evsavan.videos.data.repositories

import android.content.Context
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.data.account.AccountHolder
import io.evsavan.videos.data.account.model.TokenSet
import io.evsavan.videos.data.api.auth.AuthRepository
import io.evsavan.videos.data.api.auth.model.AuthRequest
import io.evsavan.videos.domain.repositories.AccountHolderRepository
import io.reactivex.Completable
import io.reactivex.Observable

class AccountHolderRepositoryImpl(
    private val context: Context,
    private val preferences: Preferences,
    private val accountHolder: AccountHolder,
    private val authRepository: AuthRepository,
) : AccountHolderRepository {

    /**
     * The saved device id, else the advertising id; runs where it is subscribed, since asking Play
     * Services may block.
     */
    override fun getAdsId(): Observable<String> =
        Observable.fromCallable { AccountHolder.fetchAdsId(context, preferences) }

    /**
     * A null token set is ignored rather than clearing the stored one. This call runs at once,
     * unlike the Rx ones.
     */
    override fun setToken(tokenSet: TokenSet?, setIdToAnalytics: Boolean) {
        tokenSet?.let { accountHolder.setTokenSet(it, setIdToAnalytics) }
    }

    /**
     * defer reads the refresh token at subscription time, so a retry uses the newest one. Each
     * returned set replaces the stored tokens without passing the id to analytics, and only
     * completion or the error reaches the caller.
     */
    override fun refreshAuthToken(): Completable =
        Observable.defer { authRepository.authToken(AuthRequest.createDefaultRefresh(accountHolder.refreshToken)) }
            .doOnNext { accountHolder.setTokenSet(it, false) }
            .ignoreElements()

    override fun saveDeviceId(deviceId: String): Completable =
        Completable.fromAction { accountHolder.setDeviceId(deviceId) }
}
