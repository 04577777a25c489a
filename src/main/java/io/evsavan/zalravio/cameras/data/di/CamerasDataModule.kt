/*
 * Dagger module that maps the camera data layer's interfaces to their concrete implementations.
 * These cover the repositories for cameras, archives, motion notifications and common info, and
 * the camera, archive-fragment and camera-controls data sources. Every binding is @Singleton, so
 * the component that includes this module must carry that scope. Within the component, each
 * interface then resolves to one shared instance. The module creates no instances itself; Dagger
 * obtains each implementation type from the graph.
 */
package io.evsavan.zalravio.cameras.data.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameraControls.data.CameraControlsDataSourceImpl
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameras.data.repository.ArchiveRepositoryImpl
import io.evsavan.zalravio.cameras.data.repository.CameraRepositoryImpl
import io.evsavan.zalravio.cameras.data.repository.CommonInfoRepositoryImpl
import io.evsavan.zalravio.cameras.data.repository.MotionNotificationRepositoryImpl
import io.evsavan.zalravio.cameras.data.source.ArchiveFragmentsDataSourceImpl
import io.evsavan.zalravio.cameras.data.source.CameraDataSourceImpl
import io.evsavan.zalravio.cameras.domain.repository.ArchiveRepository
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.repository.CommonInfoRepository
import io.evsavan.zalravio.cameras.domain.repository.MotionNotificationRepository
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Singleton

@Module
abstract class CamerasDataModule {

    /**
     * GetMigratingCameraphoneIdUseCaseImpl reads its camera list through this binding, so it
     * shares the same instance.
     */
    @Binds
    @Singleton
    abstract fun bindCameraRepository(impl: CameraRepositoryImpl): CameraRepository

    @Binds
    @Singleton
    abstract fun bindArchivesRepository(impl: ArchiveRepositoryImpl): ArchiveRepository

    @Binds
    @Singleton
    abstract fun bindMotionNotificationRepository(
        impl: MotionNotificationRepositoryImpl
    ): MotionNotificationRepository

    @Binds
    @Singleton
    abstract fun bindCameraDataSource(impl: CameraDataSourceImpl): CameraDataSource

    @Binds
    @Singleton
    abstract fun bindArchiveFragmentsDataSource(
        impl: ArchiveFragmentsDataSourceImpl
    ): ArchiveFragmentsDataSource

    @Binds
    @Singleton
    abstract fun bindCommonInfoRepository(
        impl: CommonInfoRepositoryImpl
    ): CommonInfoRepository

    /**
     * The cameraControls interface is bound here beside the cameras bindings, so it gets the same
     * singleton scope.
     */
    @Binds
    @Singleton
    abstract fun bindCameraControlsDataSource(
        impl: CameraControlsDataSourceImpl
    ): CameraControlsDataSource
}
