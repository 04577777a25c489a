/*
 * Builds MainViewModel objects for Dagger from eleven dependency Providers that are captured once,
 * at construction. Each get() call asks every provider for a value, in field order, and passes the
 * results to newInstance, which calls the MainViewModel constructor with them. create() is the
 * static way to wrap a set of providers. newInstance lets a caller that already holds the eleven
 * dependencies build the view model directly, with no providers involved. The providers are the
 * only state, and they never change after construction.
 */
package io.evsavan.zalravio.main.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.IWsRepository;
import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.cameraGroups.domain.ILocationsRepository;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;
import io.evsavan.zalravio.deeplink.domain.interactor.IPromocodeInteractor;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository;
import io.evsavan.zalravio.push.domain.IPushNotificationInteractor;

import javax.inject.Provider;

/**
 * Dagger's Factory extends Provider, so this class can be passed anywhere a
 * Provider<MainViewModel> is expected.
 */
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * The fields hold providers, not resolved objects. A dependency is fetched only when get() runs,
   * and whether it is a shared or a fresh instance depends on how that provider is bound.
   */
  private final Provider<INotificationRepository> notificationRepositoryProvider;

  private final Provider<IWsRepository> wsRepositoryProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<IPushNotificationInteractor> pushNotificationInteractorProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  private final Provider<INagibStreamInteractor> nagibInteractorProvider;

  private final Provider<IPromocodeInteractor> promocodeInteractorProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  private final Provider<ILocationsRepository> locationsRepositoryProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory costs nothing
   * even if some dependencies are expensive.
   */
  public MainViewModel_Factory(Provider<INotificationRepository> notificationRepositoryProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<IPushNotificationInteractor> pushNotificationInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<INagibStreamInteractor> nagibInteractorProvider,
      Provider<IPromocodeInteractor> promocodeInteractorProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ILocationsRepository> locationsRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.wsRepositoryProvider = wsRepositoryProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.pushNotificationInteractorProvider = pushNotificationInteractorProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.nagibInteractorProvider = nagibInteractorProvider;
    this.promocodeInteractorProvider = promocodeInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are queried left to right in constructor-parameter order. If one throws, the later
    // ones are never asked and no view model is built. Nothing is cached, so two get() calls yield
    // two distinct MainViewModel objects.
    return newInstance(notificationRepositoryProvider.get(), wsRepositoryProvider.get(), cameraManagementRepositoryProvider.get(), deeplinkInteractorProvider.get(), pushNotificationInteractorProvider.get(), analyticsSenderProvider.get(), mainScreenTypeInteractorProvider.get(), nagibInteractorProvider.get(), promocodeInteractorProvider.get(), resourceManagerProvider.get(), locationsRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It passes the providers through in the same order, so
   * the two must stay in step if a dependency is added or removed.
   */
  public static MainViewModel_Factory create(
      Provider<INotificationRepository> notificationRepositoryProvider,
      Provider<IWsRepository> wsRepositoryProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<IPushNotificationInteractor> pushNotificationInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<INagibStreamInteractor> nagibInteractorProvider,
      Provider<IPromocodeInteractor> promocodeInteractorProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ILocationsRepository> locationsRepositoryProvider) {
    return new MainViewModel_Factory(notificationRepositoryProvider, wsRepositoryProvider, cameraManagementRepositoryProvider, deeplinkInteractorProvider, pushNotificationInteractorProvider, analyticsSenderProvider, mainScreenTypeInteractorProvider, nagibInteractorProvider, promocodeInteractorProvider, resourceManagerProvider, locationsRepositoryProvider);
  }

  /**
   * This is the only place that calls the MainViewModel constructor. The get() method reaches the
   * constructor through it, so constructor changes need updating here alone.
   */
  public static MainViewModel newInstance(INotificationRepository notificationRepository,
      IWsRepository wsRepository, ICameraManagementRepository cameraManagementRepository,
      IDeeplinkInteractor deeplinkInteractor,
      IPushNotificationInteractor pushNotificationInteractor, IAnalyticsSender analyticsSender,
      IMainScreenTypeInteractor mainScreenTypeInteractor, INagibStreamInteractor nagibInteractor,
      IPromocodeInteractor promocodeInteractor, IResourceManager resourceManager,
      ILocationsRepository locationsRepository) {
    return new MainViewModel(notificationRepository, wsRepository, cameraManagementRepository, deeplinkInteractor, pushNotificationInteractor, analyticsSender, mainScreenTypeInteractor, nagibInteractor, promocodeInteractor, resourceManager, locationsRepository);
  }
}
