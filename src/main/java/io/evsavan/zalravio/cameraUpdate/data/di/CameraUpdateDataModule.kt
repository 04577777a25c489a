/*
 * Dagger module that binds CameraUpdateRepository to CameraUpdateRepositoryImpl and
 * CameraUpdateStatusDataSource to CameraUpdateStatusDataSourceImpl.
 */
package io.evsavan.zalravio.cameraUpdate.data.di

import dagger.Binds
import dagger.Module

import io.evsavan.zalravio.cameraUpdate.data.repository.CameraUpdateRepositoryImpl
import io.evsavan.zalravio.cameraUpdate.data.source.CameraUpdateStatusDataSourceImpl
import io.evsavan.zalravio.cameraUpdate.domain.repository.CameraUpdateRepository
import io.evsavan.zalravio.cameraUpdate.domain.source.CameraUpdateStatusDataSource

import javax.inject.Singleton

@Module
abstract class CameraUpdateDataModule {

    @Singleton
    @Binds
    abstract fun bindCameraUpdateRepository(
        impl: CameraUpdateRepositoryImpl
    ): CameraUpdateRepository

    @Singleton
    @Binds
    abstract fun bindCameraUpdateStatusDataSource(
        impl: CameraUpdateStatusDataSourceImpl
    ): CameraUpdateStatusDataSource
}
