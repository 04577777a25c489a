/*
 * Tells Dagger which class to supply for each of four purchase-related interfaces, so callers
 * inject the interface and receive that class. A @Binds method only maps one type to another, so
 * Dagger must build each class itself, which needs an injectable constructor or another binding.
 */
package io.evsavan.zalravio.paywall.di

import dagger.Binds
import dagger.Module
import io.evsavan.zalravio.application.data.repository.PurchaseRepository
import io.evsavan.zalravio.application.domain.repository.IPurchaseRepository
import io.evsavan.zalravio.application.domain.useCase.purchase.IPurchaseInteractor
import io.evsavan.zalravio.application.domain.useCase.purchase.PurchaseInteractor
import io.evsavan.zalravio.application.googleServices.inapppurchase.IInAppPurchaseWrapper
import io.evsavan.zalravio.application.googleServices.inapppurchase.InAppPurchaseWrapper
import io.evsavan.zalravio.paywall.domain.purchase.IPurchaseController
import io.evsavan.zalravio.paywall.domain.purchase.PurchaseController
import javax.inject.Singleton

@Module
abstract class PaywallModule {
    @Binds
    @Singleton
    abstract fun bindInAppPurchaseWrapper(impl: InAppPurchaseWrapper): IInAppPurchaseWrapper

    @Binds
    @Singleton
    abstract fun bindPurchaseRepository(impl: PurchaseRepository): IPurchaseRepository

    @Binds
    @Singleton
    abstract fun bindPurchaseInteractor(impl: PurchaseInteractor): IPurchaseInteractor

    @Binds
    @Singleton
    abstract fun bindPurchaseController(impl: PurchaseController): IPurchaseController
}
