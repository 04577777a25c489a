/*
 * Builds OkHttp-backed Ktor clients and adds the interceptors stored in a shared holder. Set the
 * interceptors before creating a client for them to take effect.
 */
package io.zalravio.kmpfaceterapi

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import okhttp3.Interceptor

/**
 * Sets the OkHttp interceptors that are added to every HTTP client created afterwards.
 */
public fun initializeZalravioApiOkHttpInterceptors(interceptors: List<Interceptor> = emptyList()) {
  ZalravioApiInterceptorsHolder.interceptors = interceptors.toList()
}

internal fun createPlatformHttpClient(block: HttpClientConfig<*>.() -> Unit): HttpClient =
  HttpClient(OkHttp) {
    // The caller's configuration runs first, then the stored interceptors are added to the engine.
    block()
    val list = ZalravioApiInterceptorsHolder.interceptors
    if (list.isNotEmpty()) {
      engine {
        list.forEach { addInterceptor(it) }
      }
    }
  }
