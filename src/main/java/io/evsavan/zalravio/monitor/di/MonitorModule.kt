/*
 * Dagger module that binds monitor interfaces to their implementations, so injecting an interface
 * supplies the listed class.
 */
package io.evsavan.zalravio.monitor.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameraControls.data.MonitorMqttRepositoryImpl
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.locations.data.repository.LocationsRepositoryImpl
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository
import io.evsavan.zalravio.monitor.domain.Downloader
import io.evsavan.zalravio.monitor.domain.DownloaderImpl
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ArchivePlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.ExoPlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.LivePlayerStateManager
import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager
import javax.inject.Singleton

@Module
internal abstract class MonitorModule {
    /**
     * Unscoped, so each injection gets its own instance unless the implementation class declares a
     * scope.
     */
    @Binds
    abstract fun bindLocationsRepo(
        impl: LocationsRepositoryImpl
    ): LocationsRepository

    /**
     * Singleton scope means every injection of Downloader within the component receives the same
     * DownloaderImpl.
     */
    @Binds
    @Singleton
    abstract fun bindDownloader(
        impl: DownloaderImpl
    ): Downloader

    /**
     * Requests for ArchivePlayerStateManager get ExoPlayerStateManager, while
     * LivePlayerStateManager is served by VlcPlayerStateManager. Both bindings are unscoped.
     */
    @Binds
    abstract fun bindExoPlayerStateManager(
        impl: ExoPlayerStateManager
    ): ArchivePlayerStateManager

    @Binds
    abstract fun bindVlcPlayerStateManager(
        impl: VlcPlayerStateManager
    ): LivePlayerStateManager

    /**
     * Also singleton-scoped, so all consumers share one MonitorMqttRepositoryImpl.
     */
    @Singleton
    @Binds
    abstract fun bindMonitorMqttRepo(
        monitorMqttRepositoryImpl: MonitorMqttRepositoryImpl
    ): MonitorMqttRepository
}
