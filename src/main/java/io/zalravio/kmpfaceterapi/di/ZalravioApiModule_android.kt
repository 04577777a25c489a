/*
 * Android overloads that register OkHttp interceptors before building the Koin module, with or
 * without a token resolver; both default to no interceptors.
 */
package io.zalravio.kmpfaceterapi.di

import io.zalravio.kmpdomain.services.IApiTokenResolverService
import io.zalravio.kmpfaceterapi.initializeZalravioApiOkHttpInterceptors
import okhttp3.Interceptor
import org.koin.core.module.Module

fun kmpZalravioApiModule(
    tokenResolver: IApiTokenResolverService,
    okHttpInterceptors: List<Interceptor> = emptyList()
) : Module {
    // The interceptors are registered before the call that builds the module.
    initializeZalravioApiOkHttpInterceptors(okHttpInterceptors)
    return kmpZalravioApiModule(tokenResolver)
}
fun kmpZalravioApiModule(
    okHttpInterceptors: List<Interceptor> = emptyList()
) : Module {
    initializeZalravioApiOkHttpInterceptors(okHttpInterceptors)
    return kmpZalravioApiModule()
}
