/*
 * Dagger module that binds the timelapse data source and repository interfaces to their
 * implementations as singletons, so every injection point shares one in-memory settings store and
 * its flow.
 */
package io.evsavan.zalravio.timelapse.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.timelapse.data.repository.TimelapseRepositoryImpl
import io.evsavan.zalravio.timelapse.data.source.TimelapseDataSourceImpl
import io.evsavan.zalravio.timelapse.domain.repository.TimelapseRepository
import io.evsavan.zalravio.timelapse.domain.source.TimelapseDataSource
import javax.inject.Singleton

@Module
abstract class DIModule {

    @Binds
    @Singleton
    abstract fun bindTimelapsesDataSource(impl: TimelapseDataSourceImpl): TimelapseDataSource

    @Binds
    @Singleton
    abstract fun bindTimelapsesRepository(impl: TimelapseRepositoryImpl): TimelapseRepository
}
