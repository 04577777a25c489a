/*
 * Dagger module that binds three use-case interfaces to their implementations, so consumers inject
 * only the interface and Dagger supplies the Impl.
 */
package io.evsavan.zalravio.dashboard.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCase
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetAvailableCameraListFlowUseCaseImpl
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCase
import io.evsavan.zalravio.locations.domain.useCase.GetCameraLocationStructureFlowUseCaseImpl
import io.evsavan.zalravio.main.domain.usecase.CheckPaywallIsRequiredUseCase
import io.evsavan.zalravio.main.domain.usecase.CheckPaywallIsRequiredUseCaseImpl

@Module
abstract class DIModule {

    @Binds
    abstract fun bindGetAvailableCameraListFlowUseCase(
        impl: GetAvailableCameraListFlowUseCaseImpl,
    ): GetAvailableCameraListFlowUseCase

    @Binds
    abstract fun bindCheckPaywallIsRequiredUseCase(impl: CheckPaywallIsRequiredUseCaseImpl): CheckPaywallIsRequiredUseCase

    @Binds
    abstract fun bindGetDashboardDataFlowUseCase(impl: GetCameraLocationStructureFlowUseCaseImpl): GetCameraLocationStructureFlowUseCase
}
