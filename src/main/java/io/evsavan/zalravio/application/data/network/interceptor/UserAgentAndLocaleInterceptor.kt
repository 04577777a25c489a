/*
 * Sets the User-Agent and Accept-Language headers on every outgoing request. The User-Agent string
 * is built once from build info at construction, while the language is read from the resource
 * manager on each call, so locale changes apply right away.
 */
package io.evsavan.zalravio.application.data.network.interceptor

import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.res.ResourceManager
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentAndLocaleInterceptor(
    private val resourceManager: ResourceManager,
    buildConfigWrapper: BuildConfigWrapper
) : Interceptor {
    private val userAgent: String

    init {
        // Locale.US keeps the digits stable; for example, id a.b, version 1.2 and code 5 give
        // "a.b.android/1.2 (5)".
        userAgent = String.format(
            Locale.US, "%s.android/%s (%s)",
            buildConfigWrapper.applicationId,
            buildConfigWrapper.versionName,
            buildConfigWrapper.versionCode
        )
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder()
            .header("User-Agent", userAgent)
            .header("Accept-Language", resourceManager.getLocale().language)
            .build()
        return chain.proceed(request)
    }
}
