/*
 * OkHttp authenticator that, on an authentication challenge, refreshes tokens through the lazily
 * obtained AuthRepository and retries the request with the access token read from shared
 * preferences. The refresh token is read before and inside a lock on this object, so concurrent
 * failures trigger one refresh and the rest reuse its result. Returning null makes OkHttp give up
 * and pass the failed response on.
 */
package io.evsavan.zalravio.application.data.network.interceptor

import dagger.Lazy
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator @Inject constructor(
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val repository: Lazy<AuthRepository>
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (sharedPrefWrapper.accessToken.isEmpty()) return null
        // The first failure has no prior response, so its count is 1 and a refresh is tried; if
        // the retry fails again, its count is 2 and the chain stops.
        if (responseCount(response) >= MAX_REFRESH_TOKEN_ATTEMPTS) {
            return null
        }
        val requestToken = sharedPrefWrapper.refreshToken
        synchronized(this) {
            response.request.header("Authorization") ?: return null
            val currentToken = sharedPrefWrapper.refreshToken
            if (currentToken.isEmpty()) return null
            // Only refresh if no other request has refreshed the token in the meantime
            if (requestToken == currentToken) {
                val isTokenRefreshSucceed = repository.get().refreshToken().isSuccess
                if (isTokenRefreshSucceed.not()) {
                    return null
                }
            }
            // The access token is read after any refresh, so the retry carries the newest stored
            // value.
            return response.request.newBuilder()
                .header("Authorization", getAuthorizationHeader(sharedPrefWrapper.accessToken))
                .build()
        }
    }

    private fun responseCount(response: Response): Int {
        var count = 1
        var priorResponse = response.priorResponse
        while (priorResponse != null && count <= MAX_PRIOR_RESPONSE_COUNT) {
            priorResponse = priorResponse.priorResponse
            Thread.sleep(100)
            count++
        }
        return count
    }

    companion object {
        private const val MAX_REFRESH_TOKEN_ATTEMPTS = 2
        private const val MAX_PRIOR_RESPONSE_COUNT = 10
    }
}
