/*
 * Dagger module that binds the people-counting data source and repository interfaces to their
 * implementation classes, each scoped as a singleton in the component that installs this module.
 */
package io.evsavan.zalravio.cameraControls.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameraControls.data.repository.PeopleCountingDataSourceImpl
import io.evsavan.zalravio.cameraControls.data.repository.PeopleCountingRepositoryImpl
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingDataSource
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingRepository
import javax.inject.Singleton

@Module
abstract class DIModule {

    @Binds
    @Singleton
    abstract fun bindPeopleCountingDataSource(impl: PeopleCountingDataSourceImpl): PeopleCountingDataSource

    @Binds
    @Singleton
    abstract fun bindPeopleCountingRepository(impl: PeopleCountingRepositoryImpl): PeopleCountingRepository
}
