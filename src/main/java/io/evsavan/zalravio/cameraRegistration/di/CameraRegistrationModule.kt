/*
 * Wires the camera-registration interfaces to their implementations for Dagger's graph. Each
 * abstract @Binds method maps one interface to its Impl class, so it has no body to write. Dagger
 * builds each Impl itself, so every Impl needs an injectable constructor. Consumers ask for the
 * interface type and receive the bound Impl.
 */
package io.evsavan.zalravio.cameraRegistration.di

import dagger.Binds
import dagger.Module

import io.evsavan.zalravio.cameraRegistration.data.repository.CameraRegistrationRepositoryImpl
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrar
import io.evsavan.zalravio.cameraRegistration.domain.CameraRegistrarImpl
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import io.evsavan.zalravio.cameraRegistration.domain.useCase.CacheCameraPreviewUseCase
import io.evsavan.zalravio.cameraRegistration.domain.useCase.CacheCameraPreviewUseCaseImpl
import io.evsavan.zalravio.cameras.domain.useCase.GetDiscoveredZalravioCameraInfoUseCase
import io.evsavan.zalravio.cameras.domain.useCase.GetDiscoveredZalravioCameraInfoUseCaseImpl

@Module
abstract class CameraRegistrationModule {

    @Binds
    abstract fun bindCamRegistrar(impl: CameraRegistrarImpl): CameraRegistrar

    @Binds
    abstract fun bindCamRegistrationRepository(impl: CameraRegistrationRepositoryImpl): CameraRegistrationRepository

    /**
     * This binding is for an interface from the cameras package. No other module in the same
     * component may bind it as well, or Dagger reports a duplicate binding.
     */
    @Binds
    abstract fun bindGetDiscoveredZalravioCameraInfoUseCase(impl: GetDiscoveredZalravioCameraInfoUseCaseImpl): GetDiscoveredZalravioCameraInfoUseCase

    @Binds
    abstract fun bindCacheCameraPreviewUseCase(impl: CacheCameraPreviewUseCaseImpl): CacheCameraPreviewUseCase
}
