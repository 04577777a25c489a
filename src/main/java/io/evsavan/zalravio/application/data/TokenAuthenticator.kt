/*
 * Answers OkHttp authentication challenges by refreshing tokens through the auth repository and
 * retrying with the stored access token. It gives up when no access token is stored, when the
 * request had no Authorization header, or when a retry was already challenged. The refresh runs
 * under a lock, so concurrent challenges refresh once.
 */
package io.evsavan.zalravio.application.data

import dagger.Lazy
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import io.evsavan.zalravio.start.domain.IAuthRepository
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator @Inject constructor(
    private val sharedPrefWrapper: ISharedPrefWrapper,
    private val repository: Lazy<IAuthRepository>
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (sharedPrefWrapper.getAccessToken().isEmpty()) return null
        if (responseCount(response) >= MAX_REFRESH_TOKEN_ATTEMPTS) return null
        // This is read before the lock. If another thread refreshed meanwhile, the stored token
        // differs, and the request is retried without refreshing again.
        val oldRefreshToken = sharedPrefWrapper.getRefreshToken()
        var newRefreshToken: String
        synchronized(this) {
            //check if request without token
            if (response.request.header("Authorization") == null) return null
            newRefreshToken = sharedPrefWrapper.getRefreshToken()
            if (newRefreshToken.isEmpty()) {
                return null
            }
            if (oldRefreshToken == newRefreshToken && repository.get()
                    .refreshToken().exceptionOrNull() != null
            ) {
                return null
            }

            return response.request.newBuilder()
                .header("Authorization", getAuthorization(sharedPrefWrapper.getAccessToken()))
                .build()
        }
    }

    private fun responseCount(response: Response): Int {
        var result = 1
        var resp: Response? = response
        // A first challenge counts 1 and is retried. A challenge on that retry counts 2 and
        // reaches the limit.
        while (resp?.priorResponse != null && result <= MAX_PRIOR_RESPONSE_COUNT) {
            resp = resp.priorResponse
            result++
            Thread.sleep(100)
        }
        return result
    }

    companion object {
        private const val MAX_REFRESH_TOKEN_ATTEMPTS = 2
        private const val MAX_PRIOR_RESPONSE_COUNT = 10
    }
}
