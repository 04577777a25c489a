/*
 * Provides a single ApiTokenResolverImpl built from the application context and exposes that same
 * instance as IApiTokenResolverService, so code injecting either type shares one object.
 */
package io.evsavan.zalravio.application.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.presentation.kmm.ApiTokenResolverImpl
import io.zalravio.kmpdomain.services.IApiTokenResolverService
import javax.inject.Singleton

@Module
object KmmAuthModule {

    @Provides
    @Singleton
    fun provideApiTokenResolver(
        @ApplicationContext context: Context,
    ): ApiTokenResolverImpl = ApiTokenResolverImpl(context)

    @Provides
    @Singleton
    fun provideApiTokenResolverService(
        apiTokenResolverImpl: ApiTokenResolverImpl,
    ): IApiTokenResolverService = apiTokenResolverImpl
}
