/*
 * Tells Hilt which concrete class to supply for each data, domain and provider interface in the
 * application-wide SingletonComponent. Each @Binds method only maps an implementation type to its
 * interface, so Hilt must be able to build that implementation by its own means. Because every
 * binding is also marked @Singleton, all consumers of the same interface share one instance for
 * the lifetime of the component.
 */
package io.evsavan.cameraphone.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import io.evsavan.cameraphone.data.providers.AppPackageInfoProviderImpl
import io.evsavan.cameraphone.data.repository.CameraphoneMqttRepositoryImpl
import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import io.evsavan.cameraphone.data.repository.LocalStorageDataSourceImpl
import io.evsavan.cameraphone.data.repository.RestApiRepositoryImpl
import io.evsavan.cameraphone.data.repository.SettingsRepositoryImpl
import io.evsavan.cameraphone.domain.CameraphoneController
import io.evsavan.cameraphone.domain.CameraphoneControllerImpl
import io.evsavan.cameraphone.domain.providers.AppPackageInfoProvider
import io.evsavan.cameraphone.domain.repository.CameraphoneMqttRepository
import io.evsavan.cameraphone.domain.repository.RestApiRepository
import io.evsavan.cameraphone.domain.repository.SettingsRepository

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class LibraryModule {
    /**
     * MqttTopicHelper and the host URL interceptor in NetworkModule both take
     * LocalStorageDataSource. Through this singleton binding they read the same stored state,
     * deviceId included.
     */
    @Binds
    @Singleton
    abstract fun bindLocalStorageDataSource(impl: LocalStorageDataSourceImpl): LocalStorageDataSource

    @Binds
    @Singleton
    abstract fun bindRestApiRepository(impl: RestApiRepositoryImpl): RestApiRepository

    @Binds
    @Singleton
    abstract fun bindMqttRepository(impl: CameraphoneMqttRepositoryImpl): CameraphoneMqttRepository

    @Binds
    @Singleton
    abstract fun bindCameraphoneController(impl: CameraphoneControllerImpl): CameraphoneController

    @Binds
    @Singleton
    abstract fun bindSettingsRepository(impl: SettingsRepositoryImpl): SettingsRepository

    @Binds
    @Singleton
    abstract fun bindAppPackageInfoProvider(impl: AppPackageInfoProviderImpl): AppPackageInfoProvider
}
