/*
 * Rewrites the host of every outgoing OkHttp request to the value held by LocalStorageDataSource
 * and leaves the rest of the request as it was.
 */
package io.evsavan.cameraphone.data.interceptors

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the host stored in [localStorageDataSource], read per request so a host
 * saved at registration applies to the next call. Scheme, path and query stay as built.
 */
class HostUrlInterceptor(
    private val localStorageDataSource: LocalStorageDataSource,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the host changes; the port also stays as built.
        val url = request.url.newBuilder().host(localStorageDataSource.hostUrl).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
