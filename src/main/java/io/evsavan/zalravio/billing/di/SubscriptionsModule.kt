/*
 * Tells Dagger which implementation class to supply whenever billing code asks for one of these
 * interfaces, so consumers depend only on the interfaces. Each abstract method maps one
 * implementation to one interface and has no body. Dagger builds the implementation through its
 * own injectable constructor and resolves that constructor's dependencies the same way. Only the
 * repository and the facade get a scope from this module.
 */
package io.evsavan.zalravio.billing.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.billing.data.repository.BillingRepositoryImpl
import io.evsavan.zalravio.billing.data.source.SubscriptionDataSourceImpl
import io.evsavan.zalravio.billing.domain.BillingFacade
import io.evsavan.zalravio.billing.domain.BillingFacadeImpl
import io.evsavan.zalravio.billing.domain.repository.BillingRepository
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource
import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCase
import io.evsavan.zalravio.billing.domain.usecases.CheckCameraSubscriptionRequiredUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.CreatePreOrderUseCase
import io.evsavan.zalravio.billing.domain.usecases.CreatePreOrderUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetBillingPlansUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetBillingPlansUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetCameraModernBillingStateUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetCameraModernBillingStateUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetCameraSettingsModernBillingStateUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetCameraSettingsModernBillingStateUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetDashboardModernBillingStateUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetDashboardModernBillingStateUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetModernBillingStateForPaymentUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetModernBillingStateForPaymentUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetSettingsModernBillingStateUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetSettingsModernBillingStateUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetSuggestedTopUpAmountsUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetSuggestedTopUpAmountsUseCaseImpl
import io.evsavan.zalravio.billing.domain.usecases.GetUpcomingInvoicesUseCase
import io.evsavan.zalravio.billing.domain.usecases.GetUpcomingInvoicesUseCaseImpl
import javax.inject.Singleton

@Module
internal abstract class SubscriptionsModule {

    /**
     * The parameter type is the class Dagger constructs, and the return type is the key callers
     * inject. The implementation must be a subtype of the return type, or the graph fails to
     * compile.
     */
    @Binds
    abstract fun bindSubscriptionDataSource(impl: SubscriptionDataSourceImpl): SubscriptionDataSource

    /**
     * No scope annotation, so each injection point may receive a fresh instance unless the
     * implementation class declares a scope itself.
     */
    @Binds
    abstract fun bindGetDashboardModernBillingStateUseCase(
        impl: GetDashboardModernBillingStateUseCaseImpl
    ): GetDashboardModernBillingStateUseCase

    @Binds
    abstract fun bindGetCameraSettingsModernBillingStateUseCase(
        impl: GetCameraSettingsModernBillingStateUseCaseImpl
    ): GetCameraSettingsModernBillingStateUseCase

    @Binds
    abstract fun bindGetSettingsModernBillingStateUseCase(
        impl: GetSettingsModernBillingStateUseCaseImpl
    ): GetSettingsModernBillingStateUseCase

    @Binds
    abstract fun bindGetModernBillingStateForPaymentUseCase(
        impl: GetModernBillingStateForPaymentUseCaseImpl
    ): GetModernBillingStateForPaymentUseCase

    @Binds
    abstract fun bindGetCameraModernBillingStateUseCase(
        impl: GetCameraModernBillingStateUseCaseImpl
    ): GetCameraModernBillingStateUseCase

    @Binds
    abstract fun bindGetUpcomingInvoicesUseCase(
        impl: GetUpcomingInvoicesUseCaseImpl
    ): GetUpcomingInvoicesUseCase

    @Binds
    abstract fun bindGetSuggestedTopUpAmountsUseCase(
        impl: GetSuggestedTopUpAmountsUseCaseImpl
    ): GetSuggestedTopUpAmountsUseCase

    @Binds
    abstract fun bindCheckCameraSubscriptionRequiredUseCase(
        impl: CheckCameraSubscriptionRequiredUseCaseImpl
    ): CheckCameraSubscriptionRequiredUseCase

    @Binds
    abstract fun bindCreatePreOrderUseCase(
        impl: CreatePreOrderUseCaseImpl
    ): CreatePreOrderUseCase

    @Binds
    abstract fun bindGetBillingPlansUseCase(
        impl: GetBillingPlansUseCaseImpl
    ): GetBillingPlansUseCase

    @Binds
    @Singleton
    abstract fun bindBillingRepository(
        impl: BillingRepositoryImpl
    ): BillingRepository

    /**
     * Also scoped, so the facade and the use case objects handed to its constructor are created
     * once and kept for the component's lifetime.
     */
    @Binds
    @Singleton
    abstract fun bindBillingFacade(
        impl: BillingFacadeImpl
    ): BillingFacade
}
