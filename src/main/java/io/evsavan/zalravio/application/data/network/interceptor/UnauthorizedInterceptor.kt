/*
 * Adds a bearer Authorization header, built from the stored access token, to every outgoing
 * request. When no token is stored, the request passes through unchanged.
 */
package io.evsavan.zalravio.application.data.network.interceptor

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UnauthorizedInterceptor(
    private val sharedPrefs: ISharedPrefWrapper
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(getNewRequest(request, sharedPrefs.accessToken))
    }

    private fun getNewRequest(request: Request, accessToken: String): Request =
        when {
            // The header call replaces any existing Authorization value, and the method and body
            // are kept as they were.
            accessToken.isNotEmpty() -> request.newBuilder()
                .header("Authorization", getAuthorizationHeader(accessToken))
                .method(request.method, request.body)
                .build()

            else -> request
        }
}
