/*
 * Dagger module that binds PttRepositoryImpl as PttRepository, with one instance per
 * singleton-scoped component.
 */
package io.evsavan.zalravio.ptt.data.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.ptt.data.repository.PttRepositoryImpl
import io.evsavan.zalravio.ptt.domain.repository.PttRepository
import javax.inject.Singleton

@Module
abstract class PttDataModule {

    @Binds
    @Singleton
    abstract fun bindPttRepository(impl: PttRepositoryImpl): PttRepository
}
