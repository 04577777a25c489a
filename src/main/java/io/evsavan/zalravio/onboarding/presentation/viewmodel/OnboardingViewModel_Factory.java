/*
 * Builds OnboardingViewModel for Dagger from nine dependencies, including purchase, remote config,
 * analytics, shared preferences, JSON mapping and an HTTP client with its host factory. The
 * constructor only stores the nine Providers. get() resolves every one of them at call time and
 * hands the results to newInstance, which invokes the ViewModel constructor with the same
 * arguments in the same order. create wraps the constructor for static wiring, and newInstance
 * serves callers that already hold resolved dependencies.
 */
package io.evsavan.zalravio.onboarding.presentation.viewmodel;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.appcomponent.purchase.IPurchaseController;
import io.evsavan.zalravio.appcomponent.remoteConfig.IFirebaseRemoteConfigManager;
import io.evsavan.zalravio.application.utils.network.IHostFactory;
import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  /**
   * Each field keeps its Provider unresolved, so objects such as the OkHttpClient or ObjectMapper
   * are obtained only when get() runs, not when the factory is built.
   */
  private final Provider<IPurchaseController> purchaseControllerProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<IFirebaseRemoteConfigManager> firebaseRemoteConfigManagerProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  /**
   * Arguments are matched by position in the constructor, create, get and newInstance. Adding or
   * reordering a dependency means changing all four signatures and call sites together.
   */
  public OnboardingViewModel_Factory(Provider<IPurchaseController> purchaseControllerProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<IFirebaseRemoteConfigManager> firebaseRemoteConfigManagerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IHostFactory> hostFactoryProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    // Providers are stored as given with no null check; a missing Provider surfaces as a
    // NullPointerException only on the first get().
    this.purchaseControllerProvider = purchaseControllerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.firebaseRemoteConfigManagerProvider = firebaseRemoteConfigManagerProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.hostFactoryProvider = hostFactoryProvider;
    this.httpClientProvider = httpClientProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Resolves all nine Providers on every call, left to right, and returns a fresh ViewModel. If
    // any Provider throws, no ViewModel is created and the exception propagates to the caller.
    return newInstance(purchaseControllerProvider.get(), resourceManagerProvider.get(), sharedPrefWrapperProvider.get(), objectMapperProvider.get(), firebaseRemoteConfigManagerProvider.get(), analyticsSenderProvider.get(), hostFactoryProvider.get(), httpClientProvider.get(), cameraManagementRepositoryProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<IPurchaseController> purchaseControllerProvider,
      Provider<IResourceManager> resourceManagerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<IFirebaseRemoteConfigManager> firebaseRemoteConfigManagerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IHostFactory> hostFactoryProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider) {
    // Gives the same result as the constructor through a static call.
    return new OnboardingViewModel_Factory(purchaseControllerProvider, resourceManagerProvider, sharedPrefWrapperProvider, objectMapperProvider, firebaseRemoteConfigManagerProvider, analyticsSenderProvider, hostFactoryProvider, httpClientProvider, cameraManagementRepositoryProvider);
  }

  public static OnboardingViewModel newInstance(IPurchaseController purchaseController,
      IResourceManager resourceManager, ISharedPrefWrapper sharedPrefWrapper,
      ObjectMapper objectMapper, IFirebaseRemoteConfigManager firebaseRemoteConfigManager,
      IAnalyticsSender analyticsSender, IHostFactory hostFactory, OkHttpClient httpClient,
      ICameraManagementRepository cameraManagementRepository) {
    // Bypasses Providers entirely, so each argument is handed to the constructor exactly as
    // passed.
    return new OnboardingViewModel(purchaseController, resourceManager, sharedPrefWrapper, objectMapper, firebaseRemoteConfigManager, analyticsSender, hostFactory, httpClient, cameraManagementRepository);
  }
}
