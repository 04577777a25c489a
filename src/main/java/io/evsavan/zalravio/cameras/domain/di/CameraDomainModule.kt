/*
 * Tells Dagger which implementation to supply for each of the three domain facade interfaces, so
 * code that injects an interface receives the matching Impl class.
 */
package io.evsavan.zalravio.cameras.domain.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacadeImpl
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacadeImpl
import io.evsavan.zalravio.cameras.domain.facade.EventNotificationsFacade
import io.evsavan.zalravio.cameras.domain.facade.EventNotificationsFacadeImpl

@Module
abstract class CameraDomainModule {

    /**
     * Injecting CameraFacade yields CameraFacadeImpl, so the Impl must itself be providable by
     * Dagger.
     */
    @Binds
    abstract fun bindCameraFacade(impl: CameraFacadeImpl): CameraFacade

    @Binds
    abstract fun bindEventsAlertsFacade(impl: EventNotificationsFacadeImpl): EventNotificationsFacade

    @Binds
    abstract fun bindArchiveFacade(impl: ArchiveFacadeImpl): ArchiveFacade
}
