/*
 * Builds MainStartViewModel instances for Dagger from nine providers, one per constructor
 * dependency. The providers are stored once at construction and are only resolved later, when
 * get() runs. get() pulls a value from every provider and hands them to the static newInstance,
 * which calls the view model constructor. Code that already holds the nine dependencies can call
 * newInstance directly and skip the providers.
 */
package io.evsavan.zalravio.main.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;
import io.evsavan.zalravio.deeplink.domain.interactor.IPromocodeInteractor;
import io.evsavan.zalravio.main.domain.interactor.IMainScreenTypeInteractor;
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.notification.domain.interactor.INotificationInteractor;
import io.evsavan.zalravio.push.domain.IPushNotificationInteractor;

import javax.inject.Provider;

public final class MainStartViewModel_Factory implements Factory<MainStartViewModel> {
  /**
   * Each field holds a provider rather than a value, so no dependency is created until get() is
   * called.
   */
  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<IPushNotificationInteractor> pushNotificationInteractorProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<INotificationInteractor> notificationInteractorProvider;

  private final Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider;

  private final Provider<INagibStreamInteractor> nagibInteractorProvider;

  private final Provider<IPromocodeInteractor> promocodeInteractorProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  /**
   * Only stores the providers and resolves none of them, so building the factory stays cheap even
   * when some dependencies are costly to create.
   */
  public MainStartViewModel_Factory(Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<IPushNotificationInteractor> pushNotificationInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<INagibStreamInteractor> nagibInteractorProvider,
      Provider<IPromocodeInteractor> promocodeInteractorProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.pushNotificationInteractorProvider = pushNotificationInteractorProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.notificationInteractorProvider = notificationInteractorProvider;
    this.mainScreenTypeInteractorProvider = mainScreenTypeInteractorProvider;
    this.nagibInteractorProvider = nagibInteractorProvider;
    this.promocodeInteractorProvider = promocodeInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  /**
   * Resolves all nine providers on every call and returns a new view model each time. Whether a
   * dependency is shared between calls depends on how its provider is scoped. The providers are
   * read in the same order as the constructor parameters, so a change to the MainStartViewModel
   * constructor must be matched here, in create and in newInstance.
   */
  @Override
  public MainStartViewModel get() {
    return newInstance(deeplinkInteractorProvider.get(), pushNotificationInteractorProvider.get(), analyticsSenderProvider.get(), notificationInteractorProvider.get(), mainScreenTypeInteractorProvider.get(), nagibInteractorProvider.get(), promocodeInteractorProvider.get(), resourceManagerProvider.get(), cameraManagementRepositoryProvider.get());
  }

  /**
   * A static shortcut to the constructor that takes the same nine providers in the same order.
   */
  public static MainStartViewModel_Factory create(
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<IPushNotificationInteractor> pushNotificationInteractorProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<INotificationInteractor> notificationInteractorProvider,
      Provider<IMainScreenTypeInteractor> mainScreenTypeInteractorProvider,
      Provider<INagibStreamInteractor> nagibInteractorProvider,
      Provider<IPromocodeInteractor> promocodeInteractorProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    return new MainStartViewModel_Factory(deeplinkInteractorProvider, pushNotificationInteractorProvider, analyticsSenderProvider, notificationInteractorProvider, mainScreenTypeInteractorProvider, nagibInteractorProvider, promocodeInteractorProvider, resourceManagerProvider, cameraManagementRepositoryProvider);
  }

  /**
   * Passes its arguments straight to the MainStartViewModel constructor in order, with no null
   * checks.
   */
  public static MainStartViewModel newInstance(IDeeplinkInteractor deeplinkInteractor,
      IPushNotificationInteractor pushNotificationInteractor, IAnalyticsSender analyticsSender,
      INotificationInteractor notificationInteractor,
      IMainScreenTypeInteractor mainScreenTypeInteractor, INagibStreamInteractor nagibInteractor,
      IPromocodeInteractor promocodeInteractor, IResourceManager resourceManager,
      ICameraManagementRepository cameraManagementRepository) {
    return new MainStartViewModel(deeplinkInteractor, pushNotificationInteractor, analyticsSender, notificationInteractor, mainScreenTypeInteractor, nagibInteractor, promocodeInteractor, resourceManager, cameraManagementRepository);
  }
}
