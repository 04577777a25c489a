/*
 * Android variant of the presentation module list, letting callers hand OkHttp interceptors to the
 * API module.
 */
package io.zalravio.kmpsharedpresentation.di

import io.zalravio.kmpdata.di.kmpDataModule
import io.zalravio.kmpdomain.di.kmpDomainModule
import io.zalravio.kmpfaceterapi.di.kmpZalravioApiModule
import io.zalravio.kmpservices.di.kmpServicesModule
import okhttp3.Interceptor
import org.koin.core.module.Module

/**
 * With the empty default, a call with no arguments still yields the same four modules.
 */
fun presentationModule(okHttpInterceptors: List<Interceptor> = emptyList()): List<Module> {
    return listOf(
        kmpZalravioApiModule(okHttpInterceptors = okHttpInterceptors),
        kmpDataModule(),
        kmpServicesModule,
        kmpDomainModule(),
    )
}
