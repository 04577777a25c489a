/*
 * Builds MainViewModel for injection from nine dependency providers. create stores the providers
 * in a new factory, and each get call asks every provider for a value and passes the results to
 * newInstance, which calls the MainViewModel constructor. Nothing is cached here, so each get
 * yields a new view model; whether its dependencies are shared depends on the providers passed in.
 * newInstance can also be called directly with ready objects, skipping the providers entirely.
 */
package io.evsavan.zalravio.presentation.mobile.main.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.agent.domain.repository.AgentUnreadRepository;
import io.evsavan.zalravio.application.domain.repository.WorkersRepository;
import io.evsavan.zalravio.application.domain.useCase.pushNotifications.SubscribePushNotificationUseCase;
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper;
import io.evsavan.zalravio.cameras.domain.useCase.camera.GetCameraFlowUseCase;
import io.evsavan.zalravio.deeplink.domain.interactor.IDeeplinkInteractor;
import io.evsavan.zalravio.locations.domain.repository.LocationsRepository;
import io.evsavan.zalravio.main.domain.repository.MainScreenTypeRepository;
import io.evsavan.zalravio.notification.domain.repository.INotificationRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Providers are held rather than their values, so no dependency is resolved until get runs; all
  // nine fields are set once in the constructor and never change afterwards.
  private final Provider<INotificationRepository> notificationRepositoryProvider;

  private final Provider<IDeeplinkInteractor> deeplinkInteractorProvider;

  private final Provider<SubscribePushNotificationUseCase> subscribePushNotificationUseCaseProvider;

  private final Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider;

  private final Provider<LocationsRepository> locationsRepositoryProvider;

  private final Provider<GetCameraFlowUseCase> getCameraFlowUseCaseProvider;

  private final Provider<WorkersRepository> workersRepositoryProvider;

  private final Provider<AgentUnreadRepository> agentUnreadRepositoryProvider;

  private final Provider<BuildConfigWrapper> buildConfigWrapperProvider;

  // Private, so instances come only from create; no null checks are made, so a null provider
  // surfaces only later, as a NullPointerException when get calls it.
  private MainViewModel_Factory(
      Provider<INotificationRepository> notificationRepositoryProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<SubscribePushNotificationUseCase> subscribePushNotificationUseCaseProvider,
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GetCameraFlowUseCase> getCameraFlowUseCaseProvider,
      Provider<WorkersRepository> workersRepositoryProvider,
      Provider<AgentUnreadRepository> agentUnreadRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.deeplinkInteractorProvider = deeplinkInteractorProvider;
    this.subscribePushNotificationUseCaseProvider = subscribePushNotificationUseCaseProvider;
    this.mainScreenTypeRepositoryProvider = mainScreenTypeRepositoryProvider;
    this.locationsRepositoryProvider = locationsRepositoryProvider;
    this.getCameraFlowUseCaseProvider = getCameraFlowUseCaseProvider;
    this.workersRepositoryProvider = workersRepositoryProvider;
    this.agentUnreadRepositoryProvider = agentUnreadRepositoryProvider;
    this.buildConfigWrapperProvider = buildConfigWrapperProvider;
  }

  @Override
  public MainViewModel get() {
    // Java evaluates arguments left to right, so providers are queried in field order; if one
    // throws, the later ones are not called and no view model is made.
    return newInstance(notificationRepositoryProvider.get(), deeplinkInteractorProvider.get(), subscribePushNotificationUseCaseProvider.get(), mainScreenTypeRepositoryProvider.get(), locationsRepositoryProvider.get(), getCameraFlowUseCaseProvider.get(), workersRepositoryProvider.get(), agentUnreadRepositoryProvider.get(), buildConfigWrapperProvider.get());
  }

  // Unlike the no-argument factories, this returns a new factory on every call, because each one
  // is tied to its own set of providers; arguments keep the constructor's order.
  public static MainViewModel_Factory create(
      Provider<INotificationRepository> notificationRepositoryProvider,
      Provider<IDeeplinkInteractor> deeplinkInteractorProvider,
      Provider<SubscribePushNotificationUseCase> subscribePushNotificationUseCaseProvider,
      Provider<MainScreenTypeRepository> mainScreenTypeRepositoryProvider,
      Provider<LocationsRepository> locationsRepositoryProvider,
      Provider<GetCameraFlowUseCase> getCameraFlowUseCaseProvider,
      Provider<WorkersRepository> workersRepositoryProvider,
      Provider<AgentUnreadRepository> agentUnreadRepositoryProvider,
      Provider<BuildConfigWrapper> buildConfigWrapperProvider) {
    return new MainViewModel_Factory(notificationRepositoryProvider, deeplinkInteractorProvider, subscribePushNotificationUseCaseProvider, mainScreenTypeRepositoryProvider, locationsRepositoryProvider, getCameraFlowUseCaseProvider, workersRepositoryProvider, agentUnreadRepositoryProvider, buildConfigWrapperProvider);
  }

  // Plain constructor call with dependencies that are already resolved; arguments pass through
  // unchanged, in the order the MainViewModel constructor declares them.
  public static MainViewModel newInstance(INotificationRepository notificationRepository,
      IDeeplinkInteractor deeplinkInteractor,
      SubscribePushNotificationUseCase subscribePushNotificationUseCase,
      MainScreenTypeRepository mainScreenTypeRepository, LocationsRepository locationsRepository,
      GetCameraFlowUseCase getCameraFlowUseCase, WorkersRepository workersRepository,
      AgentUnreadRepository agentUnreadRepository, BuildConfigWrapper buildConfigWrapper) {
    return new MainViewModel(notificationRepository, deeplinkInteractor, subscribePushNotificationUseCase, mainScreenTypeRepository, locationsRepository, getCameraFlowUseCase, workersRepository, agentUnreadRepository, buildConfigWrapper);
  }
}
