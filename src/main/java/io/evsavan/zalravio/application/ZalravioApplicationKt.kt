/*
 * Koin module that gives shared code the Android token resolver, built from the application
 * context.
 */
@file:JvmName("ZalravioApplicationKt")

package io.evsavan.zalravio.application

import android.content.Context
import io.evsavan.zalravio.presentation.kmm.ApiTokenResolverImpl
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import org.koin.dsl.module

fun androidAppModule(appContext: Context) = module {
    single<ApiTokenResolverImpl> {
        ApiTokenResolverImpl(appContext)
    }

    // Resolving the interface returns the same singleton as the concrete type, so both keys share
    // one instance.
    single<IApiTokenResolverService>() { 
        get<ApiTokenResolverImpl>()
    }
}
