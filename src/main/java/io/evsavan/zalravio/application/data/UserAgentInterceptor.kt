/*
 * Stamps every outgoing OkHttp request with a User-Agent built once from the build configuration,
 * replacing any User-Agent header the request already carries.
 */
package io.evsavan.zalravio.application.data

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class UserAgentInterceptor(buildConfig: BuildConfigWrapper) : Interceptor {
    /**
     * Locale.US keeps the formatting fixed across device locales; for example, id "a.b", version
     * "1.2" and code 7 give "a.b.android/1.2 (7)".
     */
    private val userAgent = String.format(
        Locale.US,
        "%s.android/%s (%s)",
        buildConfig.applicationId,
        buildConfig.versionName,
        buildConfig.versionCode,
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestWithUserAgent = originalRequest.newBuilder()
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(requestWithUserAgent)
    }
}
