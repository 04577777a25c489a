/*
 * Tells Dagger which implementation to supply for each of four interfaces; @Binds only aliases, so
 * each implementation must itself be constructible from the graph.
 */
package io.evsavan.zalravio.nagibstream.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameraGroups.data.LocationsRepository
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository
import io.evsavan.zalravio.nagibstream.data.repository.CameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.interactor.NagibStreamInteractor
import io.evsavan.zalravio.nagibstream.domain.repository.CameraRegistrationRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraRegistrationRepository
import javax.inject.Singleton

@Module
abstract class NagibStreamModule {

    @Binds
    @Singleton
    abstract fun bindCameraRegistrationRepository(impl: CameraRegistrationRepository): ICameraRegistrationRepository

    @Binds
    @Singleton
    abstract fun bindNagibStreamInteractor(impl: NagibStreamInteractor): INagibStreamInteractor

    @Binds
    @Singleton
    abstract fun bindCameraManagementRepository(impl: CameraManagementRepository): ICameraManagementRepository

    /**
     * This binding has no scope, so its lifetime follows LocationsRepository's own scope, and with
     * none, each injection gets a new instance.
     */
    @Binds
    abstract fun bindLocationsRepository(impl: LocationsRepository): ILocationsRepository
}
