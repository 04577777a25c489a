/*
 * Adds a Bearer Authorization header from the stored access token to each outgoing request, or
 * passes it on unchanged when no token is stored. TokenAuthenticator never retries such
 * header-less requests.
 */
package io.evsavan.zalravio.application.data

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import okhttp3.Interceptor
import okhttp3.Response

class UnauthorizedInterceptor(
    private val sharedPrefs: ISharedPrefWrapper,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accessToken = sharedPrefs.getAccessToken()
        return chain.proceed(
            if (accessToken.isNotEmpty()) {
                request.newBuilder()
                    .header("Authorization", getAuthorization(accessToken))
                    .method(request.method, request.body)
                    .build()
            } else request
        )
    }
}
