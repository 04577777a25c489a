/*
 * Registers the snapshot feature with Dagger. Four bindings map the store, repository, disk cache
 * and downloader interfaces to their implementations, and each is marked @Singleton, so every
 * injection point in the scoped component shares one instance. The companion provider builds a
 * separate OkHttpClient from the unqualified base client. Consumers get that client only by asking
 * with @Named("snapshot"). Asking without the qualifier resolves to the base client.
 */
package io.evsavan.zalravio.snapshot.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import io.evsavan.zalravio.snapshot.data.cache.CameraSnapshotDiskCache
import io.evsavan.zalravio.snapshot.data.cache.CameraSnapshotDiskCacheImpl
import io.evsavan.zalravio.snapshot.data.network.CameraSnapshotApiDownloader
import io.evsavan.zalravio.snapshot.data.network.CameraSnapshotApiDownloaderImpl
import io.evsavan.zalravio.snapshot.data.network.SnapshotOkHttpClientFactory
import io.evsavan.zalravio.snapshot.domain.repository.CameraSnapshotRepository
import io.evsavan.zalravio.snapshot.domain.repository.CameraSnapshotRepositoryImpl
import io.evsavan.zalravio.snapshot.domain.store.CameraSnapshotStore
import io.evsavan.zalravio.snapshot.domain.store.CameraSnapshotStoreImpl
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
internal abstract class SnapshotModule {

    @Binds
    @Singleton
    abstract fun bindCameraSnapshotStore(
        impl: CameraSnapshotStoreImpl,
    ): CameraSnapshotStore

    @Binds
    @Singleton
    abstract fun bindCameraSnapshotRepository(
        impl: CameraSnapshotRepositoryImpl,
    ): CameraSnapshotRepository

    @Binds
    @Singleton
    abstract fun bindCameraSnapshotDiskCache(
        impl: CameraSnapshotDiskCacheImpl,
    ): CameraSnapshotDiskCache

    @Binds
    @Singleton
    abstract fun bindCameraSnapshotApiDownloader(
        impl: CameraSnapshotApiDownloaderImpl,
    ): CameraSnapshotApiDownloader

    companion object {
        @Provides
        @Singleton
        @Named("snapshot")
        fun provideSnapshotOkHttpClient(
            baseClient: OkHttpClient,
        ): OkHttpClient = SnapshotOkHttpClientFactory.build(baseClient)
    }
}
