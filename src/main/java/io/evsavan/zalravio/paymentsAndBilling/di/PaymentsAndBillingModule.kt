/*
 * Binds the payment-methods data source interface to its implementation for Dagger injection.
 */
package io.evsavan.zalravio.paymentsAndBilling.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSource
import io.evsavan.zalravio.paymentsAndBilling.data.source.PaymentMethodsDataSourceImpl
import javax.inject.Singleton

@Module
internal abstract class PaymentsAndBillingModule {

    /**
     * Singleton scope gives every injection in the component one shared instance, so a list
     * written by one use case reaches the flow read by another.
     */
    @Singleton
    @Binds
    abstract fun bindPaymentMethodsDataSource(
        impl: PaymentMethodsDataSourceImpl,
    ): PaymentMethodsDataSource
}
