/*
 * Supplies GetCameraModernBillingStateUseCaseImpl through Dagger's Factory from five dependencies:
 * the camera facade, the billing facade, the account balance and upcoming invoices providers, and
 * the subscription data source. create stores the five providers, and each get call resolves them
 * in field order and passes the results to newInstance, which runs the constructor. The factory
 * caches nothing, so whether repeated calls share dependencies depends on the supplied providers.
 * It is the only factory shown that takes other facades as dependencies rather than repositories
 * or data sources.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.data.provider.AccountBalanceProvider;
import io.evsavan.zalravio.application.data.provider.UpcomingInvoicesProvider;
import io.evsavan.zalravio.billing.domain.BillingFacade;
import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource;
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GetCameraModernBillingStateUseCaseImpl_Factory implements Factory<GetCameraModernBillingStateUseCaseImpl> {
  private final Provider<CameraFacade> cameraFacadeProvider;

  // BillingFacade is requested by its interface type; the object received is whatever the graph
  // binds to that type, asked for afresh on each get.
  private final Provider<BillingFacade> billingFacadeProvider;

  // Like the field below, this is a Dagger Provider wrapping the named provider object; its get
  // returns that object for the use case.
  private final Provider<AccountBalanceProvider> accountBalanceProvider;

  private final Provider<UpcomingInvoicesProvider> upcomingInvoicesProvider;

  private final Provider<SubscriptionDataSource> subscriptionDataSourceProvider;

  private GetCameraModernBillingStateUseCaseImpl_Factory(Provider<CameraFacade> cameraFacadeProvider,
      Provider<BillingFacade> billingFacadeProvider,
      Provider<AccountBalanceProvider> accountBalanceProvider,
      Provider<UpcomingInvoicesProvider> upcomingInvoicesProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider) {
    this.cameraFacadeProvider = cameraFacadeProvider;
    this.billingFacadeProvider = billingFacadeProvider;
    this.accountBalanceProvider = accountBalanceProvider;
    this.upcomingInvoicesProvider = upcomingInvoicesProvider;
    this.subscriptionDataSourceProvider = subscriptionDataSourceProvider;
  }

  @Override
  public GetCameraModernBillingStateUseCaseImpl get() {
    // Arguments are evaluated left to right, so the camera facade is requested first and the
    // subscription source last; if any provider throws, the remaining ones are not called.
    return newInstance(cameraFacadeProvider.get(), billingFacadeProvider.get(), accountBalanceProvider.get(), upcomingInvoicesProvider.get(), subscriptionDataSourceProvider.get());
  }

  public static GetCameraModernBillingStateUseCaseImpl_Factory create(
      Provider<CameraFacade> cameraFacadeProvider, Provider<BillingFacade> billingFacadeProvider,
      Provider<AccountBalanceProvider> accountBalanceProvider,
      Provider<UpcomingInvoicesProvider> upcomingInvoicesProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider) {
    return new GetCameraModernBillingStateUseCaseImpl_Factory(cameraFacadeProvider, billingFacadeProvider, accountBalanceProvider, upcomingInvoicesProvider, subscriptionDataSourceProvider);
  }

  // All five parameter types differ, so a reordering of dependencies here or in the constructor
  // shows up as a compile error.
  public static GetCameraModernBillingStateUseCaseImpl newInstance(CameraFacade cameraFacade,
      BillingFacade billingFacade, AccountBalanceProvider accountBalanceProvider,
      UpcomingInvoicesProvider upcomingInvoicesProvider,
      SubscriptionDataSource subscriptionDataSource) {
    return new GetCameraModernBillingStateUseCaseImpl(cameraFacade, billingFacade, accountBalanceProvider, upcomingInvoicesProvider, subscriptionDataSource);
  }
}
