/*
 * Builds BottomPaywallViewModel instances for Dagger from three providers: a purchase controller,
 * an analytics sender and a shared-preference wrapper. Code that goes through create and get
 * resolves the dependencies lazily, on each get call. Code that already holds the three objects
 * can call the static newInstance and skip the providers.
 */
package io.evsavan.zalravio.paywall.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.appcomponent.purchase.IPurchaseController;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

import javax.inject.Provider;

public final class BottomPaywallViewModel_Factory implements Factory<BottomPaywallViewModel> {
  private final Provider<IPurchaseController> purchaseControllerProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  public BottomPaywallViewModel_Factory(
      Provider<IPurchaseController> purchaseControllerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.purchaseControllerProvider = purchaseControllerProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public BottomPaywallViewModel get() {
    // Each call asks every provider again and builds a new view model. Whether the three
    // dependencies are shared between view models depends on how each provider is scoped. The
    // argument order must match newInstance's parameters.
    return newInstance(purchaseControllerProvider.get(), analyticsSenderProvider.get(), sharedPrefWrapperProvider.get());
  }

  public static BottomPaywallViewModel_Factory create(
      Provider<IPurchaseController> purchaseControllerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new BottomPaywallViewModel_Factory(purchaseControllerProvider, analyticsSenderProvider, sharedPrefWrapperProvider);
  }

  public static BottomPaywallViewModel newInstance(IPurchaseController purchaseController,
      IAnalyticsSender analyticsSender, ISharedPrefWrapper sharedPrefWrapper) {
    return new BottomPaywallViewModel(purchaseController, analyticsSender, sharedPrefWrapper);
  }
}
