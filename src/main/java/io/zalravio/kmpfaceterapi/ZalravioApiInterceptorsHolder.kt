/*
 * Shares one OkHttp interceptor list, empty by default; @Volatile makes replacements visible
 * across threads.
 */
package io.zalravio.kmpfaceterapi

import okhttp3.Interceptor

internal object ZalravioApiInterceptorsHolder {
    @Volatile
    var interceptors: List<Interceptor> = emptyList()
}
