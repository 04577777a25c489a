/*
 * Each provider hands Dagger a use case looked up in Koin's global context, so Koin must already
 * be started when Dagger first asks for one of these types. Without a scope annotation, Dagger
 * calls the provider again for every injection, and Koin's own definition decides whether the same
 * instance comes back.
 */
package io.evsavan.zalravio.presentation.kmm.di

import dagger.Provides
import dagger.Module

import io.zalravio.kmpdomain.usecases.archive.CreateArchiveExportUseCase
import io.zalravio.kmpdomain.usecases.telegram.GetExternalMessengerChatsUseCase
import io.zalravio.kmpdomain.usecases.telegram.UpdateExternalMessengerChatsUseCase

import org.koin.core.context.GlobalContext

/**
 * Provides KMP use cases to Dagger by resolving each one from the Koin root scope
 * by class reference.
 */
@Module
object KmmUseCaseModule {
    /**
     * If Koin has not been started, GlobalContext.get() throws here rather than returning null.
     */
    @Provides
    fun provideCreateArchiveExportUseCase(): CreateArchiveExportUseCase =
        GlobalContext.get().get<CreateArchiveExportUseCase>()

    @Provides
    fun provideGetExternalMessengerChatsUseCase(): GetExternalMessengerChatsUseCase =
        GlobalContext.get().get<GetExternalMessengerChatsUseCase>()

    @Provides
    fun provideUpdateExternalMessengerChatsUseCase(): UpdateExternalMessengerChatsUseCase =
        GlobalContext.get().get<UpdateExternalMessengerChatsUseCase>()
}
