/*
 * Creates PurchaseController objects from five providers: the in-app purchase wrapper, purchase
 * interactor, analytics sender, AppsFlyer wrapper and device repository. create stores them
 * through the private constructor. Each get call draws one value from every provider in that fixed
 * order and passes the five to newInstance, which calls the controller's constructor. No state is
 * kept beyond the providers, so each get produces a new controller.
 */
package io.evsavan.zalravio.paywall.domain.purchase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository;
import io.evsavan.zalravio.application.domain.useCase.purchase.IPurchaseInteractor;
import io.evsavan.zalravio.application.googleServices.inapppurchase.IInAppPurchaseWrapper;
import io.evsavan.zalravio.deeplink.domain.IAppsFlyerWrapper;

public final class PurchaseController_Factory implements Factory<PurchaseController> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when get runs.
   */
  private final Provider<IInAppPurchaseWrapper> inAppPurchaseWrapperProvider;

  private final Provider<IPurchaseInteractor> purchaseInteractorProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider;

  private final Provider<IDeviceRepository> deviceRepositoryProvider;

  private PurchaseController_Factory(Provider<IInAppPurchaseWrapper> inAppPurchaseWrapperProvider,
      Provider<IPurchaseInteractor> purchaseInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider) {
    this.inAppPurchaseWrapperProvider = inAppPurchaseWrapperProvider;
    this.purchaseInteractorProvider = purchaseInteractorProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.appsFlyerWrapperProvider = appsFlyerWrapperProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public PurchaseController get() {
    // Values are fetched left to right in constructor order. If any provider throws, no controller
    // is built and the exception reaches the caller.
    return newInstance(inAppPurchaseWrapperProvider.get(), purchaseInteractorProvider.get(), analyticsSenderProvider.get(), appsFlyerWrapperProvider.get(), deviceRepositoryProvider.get());
  }

  /**
   * Static entry point that wraps the five providers; nothing is resolved here.
   */
  public static PurchaseController_Factory create(
      Provider<IInAppPurchaseWrapper> inAppPurchaseWrapperProvider,
      Provider<IPurchaseInteractor> purchaseInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IAppsFlyerWrapper> appsFlyerWrapperProvider,
      Provider<IDeviceRepository> deviceRepositoryProvider) {
    return new PurchaseController_Factory(inAppPurchaseWrapperProvider, purchaseInteractorProvider, analyticsSenderProvider, appsFlyerWrapperProvider, deviceRepositoryProvider);
  }

  /**
   * Direct constructor path for callers that already hold all five dependencies.
   */
  public static PurchaseController newInstance(IInAppPurchaseWrapper inAppPurchaseWrapper,
      IPurchaseInteractor purchaseInteractor, IAnalyticsSender analyticsSender,
      IAppsFlyerWrapper appsFlyerWrapper, IDeviceRepository deviceRepository) {
    return new PurchaseController(inAppPurchaseWrapper, purchaseInteractor, analyticsSender, appsFlyerWrapper, deviceRepository);
  }
}
