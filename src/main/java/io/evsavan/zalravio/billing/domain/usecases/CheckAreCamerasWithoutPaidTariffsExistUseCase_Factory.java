/*
 * Supplies CheckAreCamerasWithoutPaidTariffsExistUseCase through Dagger's Factory, combining a
 * camera data source with the subscription-required check. create stores the two providers, and
 * get resolves both on each call and passes them to newInstance, which runs the use case's
 * constructor; nothing is cached here.
 */
package io.evsavan.zalravio.billing.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.cameras.domain.source.CameraDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CheckAreCamerasWithoutPaidTariffsExistUseCase_Factory implements Factory<CheckAreCamerasWithoutPaidTariffsExistUseCase> {
  private final Provider<CameraDataSource> cameraDataSourceProvider;

  // BillingFacadeImpl_Factory also takes this check type; whether both end up with one shared
  // instance depends only on the providers given to each factory.
  private final Provider<CheckCameraSubscriptionRequiredUseCase> checkCameraSubscriptionRequiredUseCaseProvider;

  private CheckAreCamerasWithoutPaidTariffsExistUseCase_Factory(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<CheckCameraSubscriptionRequiredUseCase> checkCameraSubscriptionRequiredUseCaseProvider) {
    this.cameraDataSourceProvider = cameraDataSourceProvider;
    this.checkCameraSubscriptionRequiredUseCaseProvider = checkCameraSubscriptionRequiredUseCaseProvider;
  }

  @Override
  public CheckAreCamerasWithoutPaidTariffsExistUseCase get() {
    // The camera source is requested before the subscription check, following Java's left-to-right
    // argument order.
    return newInstance(cameraDataSourceProvider.get(), checkCameraSubscriptionRequiredUseCaseProvider.get());
  }

  public static CheckAreCamerasWithoutPaidTariffsExistUseCase_Factory create(
      Provider<CameraDataSource> cameraDataSourceProvider,
      Provider<CheckCameraSubscriptionRequiredUseCase> checkCameraSubscriptionRequiredUseCaseProvider) {
    return new CheckAreCamerasWithoutPaidTariffsExistUseCase_Factory(cameraDataSourceProvider, checkCameraSubscriptionRequiredUseCaseProvider);
  }

  // Constructs the use case directly from the two instances and passes them on unchecked, so a
  // null reaches the constructor as is.
  public static CheckAreCamerasWithoutPaidTariffsExistUseCase newInstance(
      CameraDataSource cameraDataSource,
      CheckCameraSubscriptionRequiredUseCase checkCameraSubscriptionRequiredUseCase) {
    return new CheckAreCamerasWithoutPaidTariffsExistUseCase(cameraDataSource, checkCameraSubscriptionRequiredUseCase);
  }
}
