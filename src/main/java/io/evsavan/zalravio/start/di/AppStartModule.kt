/*
 * Dagger module that binds the two start-up use case interfaces to their Impl classes, so
 * injecting either interface yields its Impl.
 */
package io.evsavan.zalravio.start.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.start.domain.usecase.CheckForceUpdateUseCase
import io.evsavan.zalravio.start.domain.usecase.CheckForceUpdateUseCaseImpl
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCase
import io.evsavan.zalravio.start.domain.usecase.InitialDataFetchUseCaseImpl

@Module
abstract class AppStartModule {

    @Binds
    abstract fun bindCheckForceUpdateUseCase(impl: CheckForceUpdateUseCaseImpl): CheckForceUpdateUseCase

    @Binds
    abstract fun bindInitialDataFetchUseCase(impl: InitialDataFetchUseCaseImpl): InitialDataFetchUseCase

}
