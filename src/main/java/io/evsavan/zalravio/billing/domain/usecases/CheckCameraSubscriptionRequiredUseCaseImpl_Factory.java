/*
 * Supplies CheckCameraSubscriptionRequiredUseCaseImpl through Dagger's Factory, from a camera data
 * source and a subscription data source. create stores both providers, and get resolves them
 * afresh on each call, camera source first, then hands them to newInstance, which runs the
 * constructor. The factory produces the concrete Impl class, not an interface type.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.billing.domain.source.SubscriptionDataSource;
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CheckCameraSubscriptionRequiredUseCaseImpl_Factory implements Factory<CheckCameraSubscriptionRequiredUseCaseImpl> {
  private final Provider<CameraDataSource> cameraDataSourceProvider;

  // SubscriptionDataSource is also injected into GetCameraModernBillingStateUseCaseImpl; sharing
  // one instance between them depends on the provider supplied.
  private final Provider<SubscriptionDataSource> subscriptionDataSourceProvider;

  private CheckCameraSubscriptionRequiredUseCaseImpl_Factory(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider) {
    this.cameraDataSourceProvider = cameraDataSourceProvider;
    this.subscriptionDataSourceProvider = subscriptionDataSourceProvider;
  }

  @Override
  public CheckCameraSubscriptionRequiredUseCaseImpl get() {
    return newInstance(cameraDataSourceProvider.get(), subscriptionDataSourceProvider.get());
  }

  public static CheckCameraSubscriptionRequiredUseCaseImpl_Factory create(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<SubscriptionDataSource> subscriptionDataSourceProvider) {
    return new CheckCameraSubscriptionRequiredUseCaseImpl_Factory(cameraDataSourceProvider, subscriptionDataSourceProvider);
  }

  // Camera source first, then subscription source, matching the constructor; the two types differ,
  // so swapping them fails to compile.
  public static CheckCameraSubscriptionRequiredUseCaseImpl newInstance(
      CameraDataSource cameraDataSource, SubscriptionDataSource subscriptionDataSource) {
    return new CheckCameraSubscriptionRequiredUseCaseImpl(cameraDataSource, subscriptionDataSource);
  }
}
