/*
 * Builds PaywallViewModel instances from a purchase controller and a shared-preferences wrapper,
 * each taken from its own Dagger provider, plus a PaywallReferrer that the caller passes in at
 * creation time. Because the referrer is a runtime argument, this class does not implement a plain
 * Factory. PaywallViewModel_Factory_Impl wraps it and forwards create(referrer) to get.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.viewmodel;

import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.paywall.domain.purchase.IPurchaseController;

public final class PaywallViewModel_Factory {
  private final Provider<IPurchaseController> purchaseControllerProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private PaywallViewModel_Factory(Provider<IPurchaseController> purchaseControllerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.purchaseControllerProvider = purchaseControllerProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  public PaywallViewModel get(PaywallReferrer referrer) {
    // Both providers are asked again on every call, so their scoping decides whether the
    // dependencies are shared or new. The referrer is passed through unchanged.
    return newInstance(purchaseControllerProvider.get(), sharedPrefWrapperProvider.get(), referrer);
  }

  public static PaywallViewModel_Factory create(
      Provider<IPurchaseController> purchaseControllerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new PaywallViewModel_Factory(purchaseControllerProvider, sharedPrefWrapperProvider);
  }

  public static PaywallViewModel newInstance(IPurchaseController purchaseController,
      ISharedPrefWrapper sharedPrefWrapper, PaywallReferrer referrer) {
    return new PaywallViewModel(purchaseController, sharedPrefWrapper, referrer);
  }
}
