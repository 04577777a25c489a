/*
 * Builds the CameraDetailsActivityViewModelFactory by feeding a navigator and four use cases to
 * CameraDetailsModule: logout, push-notification subscription, starting the in-app review flow and
 * recording a monitor launch date. It keeps the module plus one Provider per input. get resolves
 * all five providers and passes the values to the static helper, which calls the module and
 * refuses a null result. The static helper can also be called directly with ready values,
 * bypassing the providers.
 */
package io.evsavan.videos.presentation.features.cameradetails.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.domain.usecases.LogoutUseCase;
import io.evsavan.videos.domain.usecases.SubscribeToPushNotificationUseCase;
import io.evsavan.videos.domain.usecases.inappreviews.AddNewDateOfMonitorLaunchingUseCase;
import io.evsavan.videos.domain.usecases.inappreviews.StartInAppReviewFlowUseCase;
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailActivityNavigator;
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailsActivityViewModelFactory;

import javax.inject.Provider;

public final class CameraDetailsModule_ProvideCameraDetailsActivityViewModelFactoryFactory implements Factory<CameraDetailsActivityViewModelFactory> {
  /**
   * The module instance whose provide method does the actual construction; it is held by
   * reference, so every get goes through that one object.
   */
  private final CameraDetailsModule module;

  private final Provider<CameraDetailActivityNavigator> navigatorProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<SubscribeToPushNotificationUseCase> subscribeToPushNotificationUseCaseProvider;

  private final Provider<StartInAppReviewFlowUseCase> startInAppReviewFlowUseCaseProvider;

  private final Provider<AddNewDateOfMonitorLaunchingUseCase> addNewDateOfMonitorLaunchingUseCaseProvider;

  /**
   * The providers are only stored and none is called, so building this object triggers no
   * dependency lookups; the first lookups happen in get.
   */
  public CameraDetailsModule_ProvideCameraDetailsActivityViewModelFactoryFactory(
      CameraDetailsModule module, Provider<CameraDetailActivityNavigator> navigatorProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SubscribeToPushNotificationUseCase> subscribeToPushNotificationUseCaseProvider,
      Provider<StartInAppReviewFlowUseCase> startInAppReviewFlowUseCaseProvider,
      Provider<AddNewDateOfMonitorLaunchingUseCase> addNewDateOfMonitorLaunchingUseCaseProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.subscribeToPushNotificationUseCaseProvider = subscribeToPushNotificationUseCaseProvider;
    this.startInAppReviewFlowUseCaseProvider = startInAppReviewFlowUseCaseProvider;
    this.addNewDateOfMonitorLaunchingUseCaseProvider = addNewDateOfMonitorLaunchingUseCaseProvider;
  }

  /**
   * The five get calls run in argument order, navigator first, each time this method runs. In
   * DaggerCameraDetailsComponent the navigator provider is cached, so this navigator is the same
   * object that component injects into the activity, while the use-case providers ask the app
   * component anew.
   */
  @Override
  public CameraDetailsActivityViewModelFactory get() {
    return provideCameraDetailsActivityViewModelFactory(module, navigatorProvider.get(), logoutUseCaseProvider.get(), subscribeToPushNotificationUseCaseProvider.get(), startInAppReviewFlowUseCaseProvider.get(), addNewDateOfMonitorLaunchingUseCaseProvider.get());
  }

  public static CameraDetailsModule_ProvideCameraDetailsActivityViewModelFactoryFactory create(
      CameraDetailsModule module, Provider<CameraDetailActivityNavigator> navigatorProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<SubscribeToPushNotificationUseCase> subscribeToPushNotificationUseCaseProvider,
      Provider<StartInAppReviewFlowUseCase> startInAppReviewFlowUseCaseProvider,
      Provider<AddNewDateOfMonitorLaunchingUseCase> addNewDateOfMonitorLaunchingUseCaseProvider) {
    return new CameraDetailsModule_ProvideCameraDetailsActivityViewModelFactoryFactory(module, navigatorProvider, logoutUseCaseProvider, subscribeToPushNotificationUseCaseProvider, startInAppReviewFlowUseCaseProvider, addNewDateOfMonitorLaunchingUseCaseProvider);
  }

  /**
   * The argument order must match the module method: navigator, logout, push subscription, review
   * flow, launch date. A null return throws NullPointerException with the message given.
   */
  public static CameraDetailsActivityViewModelFactory provideCameraDetailsActivityViewModelFactory(
      CameraDetailsModule instance, CameraDetailActivityNavigator navigator,
      LogoutUseCase logoutUseCase,
      SubscribeToPushNotificationUseCase subscribeToPushNotificationUseCase,
      StartInAppReviewFlowUseCase startInAppReviewFlowUseCase,
      AddNewDateOfMonitorLaunchingUseCase addNewDateOfMonitorLaunchingUseCase) {
    return Preconditions.checkNotNull(instance.provideCameraDetailsActivityViewModelFactory(navigator, logoutUseCase, subscribeToPushNotificationUseCase, startInAppReviewFlowUseCase, addNewDateOfMonitorLaunchingUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
