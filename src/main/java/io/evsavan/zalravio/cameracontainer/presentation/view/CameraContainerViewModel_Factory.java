/*
 * Builds CameraContainerViewModel instances from six injected dependencies. The constructor stores
 * one Provider per dependency. get resolves each provider once per call, in declaration order, and
 * passes the results to newInstance, which calls the view model constructor. create is a static
 * shorthand for the constructor, and newInstance can be called directly when the dependencies are
 * already resolved.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.domain.publisher.ISubscriptionPublisher;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.monitor.player.data.export.IExportRepository;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

public final class CameraContainerViewModel_Factory implements Factory<CameraContainerViewModel> {
  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<ISubscriptionPublisher> subscriptionPublisherProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<IExportRepository> exportRepositoryProvider;

  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  /**
   * Holds an ILocationsRepository provider. Its value becomes the sixth and last constructor
   * argument.
   */
  private final Provider<ILocationsRepository> cameraGroupsRepositoryProvider;

  public CameraContainerViewModel_Factory(Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IExportRepository> exportRepositoryProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.subscriptionPublisherProvider = subscriptionPublisherProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.exportRepositoryProvider = exportRepositoryProvider;
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.cameraGroupsRepositoryProvider = cameraGroupsRepositoryProvider;
  }

  @Override
  public CameraContainerViewModel get() {
    // Each call builds a new view model and calls get on all six providers, left to right, so an
    // unscoped provider yields a fresh dependency per view model. An exception from any provider
    // stops construction before the constructor runs.
    return newInstance(analyticsSenderProvider.get(), subscriptionPublisherProvider.get(), cameraManagementRepositoryProvider.get(), exportRepositoryProvider.get(), mainScreenTypeInteractorProvider.get(), cameraGroupsRepositoryProvider.get());
  }

  public static CameraContainerViewModel_Factory create(
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<ISubscriptionPublisher> subscriptionPublisherProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IExportRepository> exportRepositoryProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<ILocationsRepository> cameraGroupsRepositoryProvider) {
    // The providers are not checked here, so a null provider fails only later, when get
    // dereferences it.
    return new CameraContainerViewModel_Factory(analyticsSenderProvider, subscriptionPublisherProvider, cameraManagementRepositoryProvider, exportRepositoryProvider, mainScreenTypeInteractorProvider, cameraGroupsRepositoryProvider);
  }

  public static CameraContainerViewModel newInstance(IAnalyticsSender analyticsSender,
      ISubscriptionPublisher subscriptionPublisher,
      ICameraManagementRepository cameraManagementRepository, IExportRepository exportRepository,
      IMainScreenTypeInteractor mainScreenTypeInteractor,
      ILocationsRepository cameraGroupsRepository) {
    // This parameter order mirrors the view model constructor. Adding or reordering a dependency
    // means changing the fields, the constructor, create, get and this method together.
    return new CameraContainerViewModel(analyticsSender, subscriptionPublisher, cameraManagementRepository, exportRepository, mainScreenTypeInteractor, cameraGroupsRepository);
  }
}
