/*
 * Adapts NewDashboardModule's provide method to the Factory interface. The constructor only stores
 * the module and five dependency providers, and nothing is resolved until get(). get() pulls one
 * value from each provider in parameter order and hands them to the static
 * provideNewDashboardViewModelFactory. That static method also serves callers that already hold
 * the values, and it rejects a null result from the module.
 */
package io.evsavan.videos.presentation.features.dashboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.domain.states.CameraSetState;
import io.evsavan.videos.domain.usecases.LogoutUseCase;
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory;

import javax.inject.Provider;

public final class NewDashboardModule_ProvideNewDashboardViewModelFactoryFactory implements Factory<NewDashboardViewModelFactory> {
  private final NewDashboardModule module;

  /**
   * Field names follow the module method's parameter names, so the Preferences provider appears
   * here as sharedPreferenceModelProvider.
   */
  private final Provider<Preferences> sharedPreferenceModelProvider;

  private final Provider<SubscribeToPushNotificationUseCase> subscribeToPushNotificationUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<CameraSetState> cameraSetStateProvider;

  private final Provider<GetCameraListUseCase> getCameraListUseCaseProvider;

  public NewDashboardModule_ProvideNewDashboardViewModelFactoryFactory(NewDashboardModule module,
      Provider<Preferences> sharedPreferenceModelProvider,
      Provider<SubscribeToPushNotificationUseCase> subscribeToPushNotificationUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<CameraSetState> cameraSetStateProvider,
      Provider<GetCameraListUseCase> getCameraListUseCaseProvider) {
    this.module = module;
    this.sharedPreferenceModelProvider = sharedPreferenceModelProvider;
    this.subscribeToPushNotificationUseCaseProvider = subscribeToPushNotificationUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.cameraSetStateProvider = cameraSetStateProvider;
    this.getCameraListUseCaseProvider = getCameraListUseCaseProvider;
  }

  @Override
  public NewDashboardViewModelFactory get() {
    // Every call resolves all five providers again and calls the module again. Reuse of the result
    // depends on a caching wrapper around this factory, such as the DoubleCheck in
    // DaggerNewDashboardComponent.
    return provideNewDashboardViewModelFactory(module, sharedPreferenceModelProvider.get(), subscribeToPushNotificationUseCaseProvider.get(), logoutUseCaseProvider.get(), cameraSetStateProvider.get(), getCameraListUseCaseProvider.get());
  }

  /**
   * Same as the constructor. DaggerNewDashboardComponent uses this form when it links its
   * providers.
   */
  public static NewDashboardModule_ProvideNewDashboardViewModelFactoryFactory create(
      NewDashboardModule module, Provider<Preferences> sharedPreferenceModelProvider,
      Provider<SubscribeToPushNotificationUseCase> subscribeToPushNotificationUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<CameraSetState> cameraSetStateProvider,
      Provider<GetCameraListUseCase> getCameraListUseCaseProvider) {
    return new NewDashboardModule_ProvideNewDashboardViewModelFactoryFactory(module, sharedPreferenceModelProvider, subscribeToPushNotificationUseCaseProvider, logoutUseCaseProvider, cameraSetStateProvider, getCameraListUseCaseProvider);
  }

  public static NewDashboardViewModelFactory provideNewDashboardViewModelFactory(
      NewDashboardModule instance, Preferences sharedPreferenceModel,
      SubscribeToPushNotificationUseCase subscribeToPushNotificationUseCase,
      LogoutUseCase logoutUseCase, CameraSetState cameraSetState,
      GetCameraListUseCase getCameraListUseCase) {
    // If the module returns null, this throws NullPointerException with the message shown, so
    // fields filled through this path never hold null.
    return Preconditions.checkNotNull(instance.provideNewDashboardViewModelFactory(sharedPreferenceModel, subscribeToPushNotificationUseCase, logoutUseCase, cameraSetState, getCameraListUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
