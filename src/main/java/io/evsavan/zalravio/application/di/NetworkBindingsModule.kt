/*
 * Dagger bindings that expose AuthRepositoryImpl as AuthRepository and TokenAuthenticator as
 * OkHttp's Authenticator, both as singletons; every OkHttp client built in NetworkModule and
 * WsDiscoveryModule injects that Authenticator.
 */
package io.evsavan.zalravio.application.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.application.data.network.interceptor.TokenAuthenticator
import io.evsavan.zalravio.start.data.AuthRepositoryImpl
import io.evsavan.zalravio.start.domain.repository.AuthRepository
import javax.inject.Singleton
import okhttp3.Authenticator

@Module
abstract class NetworkBindingsModule {

    @Binds
    @Singleton
    abstract fun bindsAuthRepo(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindsAuthenticator(impl: TokenAuthenticator): Authenticator
}
