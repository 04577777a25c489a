/*
 * Builds OnboardingViewModel instances from eight providers, covering purchases, resources, shared
 * preferences, JSON mapping, remote config, analytics, host selection and HTTP. The constructor is
 * private, so the factory is obtained only through create, which stores the providers. Each get
 * call then reads every provider once and passes the results to newInstance. newInstance calls the
 * constructor with them in the same order. No state is kept beyond the providers themselves.
 */
package io.evsavan.zalravio.presentation.mobile.onboarding.viewmodel;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.analytics.IAnalyticsSender;
import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager;
import io.evsavan.zalravio.application.utils.network.IHostFactory;
import io.evsavan.zalravio.application.utils.res.ResourceManager;
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;
import io.evsavan.zalravio.paywall.domain.purchase.IPurchaseController;

import okhttp3.OkHttpClient;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<IPurchaseController> purchaseControllerProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<IFirebaseRemoteConfigManager> firebaseRemoteConfigManagerProvider;

  private final Provider<IAnalyticsSender> analyticsSenderProvider;

  private final Provider<IHostFactory> hostFactoryProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  /**
   * Each provider is stored unchanged and is not called here, so no dependency is resolved until
   * get.
   */
  private OnboardingViewModel_Factory(Provider<IPurchaseController> purchaseControllerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<IFirebaseRemoteConfigManager> firebaseRemoteConfigManagerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IHostFactory> hostFactoryProvider, Provider<OkHttpClient> httpClientProvider) {
    this.purchaseControllerProvider = purchaseControllerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.firebaseRemoteConfigManagerProvider = firebaseRemoteConfigManagerProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.hostFactoryProvider = hostFactoryProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Every call asks all eight providers anew. An unscoped provider yields a new dependency for
    // each view model, while a scoped one hands back a shared instance. The arguments are
    // positional and must follow newInstance's parameter order.
    return newInstance(purchaseControllerProvider.get(), resourceManagerProvider.get(), sharedPrefWrapperProvider.get(), objectMapperProvider.get(), firebaseRemoteConfigManagerProvider.get(), analyticsSenderProvider.get(), hostFactoryProvider.get(), httpClientProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and wraps them without calling any of
   * them. Building the factory is therefore cheap and has no side effects on the dependencies.
   */
  public static OnboardingViewModel_Factory create(
      Provider<IPurchaseController> purchaseControllerProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<IFirebaseRemoteConfigManager> firebaseRemoteConfigManagerProvider,
      Provider<IAnalyticsSender> analyticsSenderProvider,
      Provider<IHostFactory> hostFactoryProvider, Provider<OkHttpClient> httpClientProvider) {
    return new OnboardingViewModel_Factory(purchaseControllerProvider, resourceManagerProvider, sharedPrefWrapperProvider, objectMapperProvider, firebaseRemoteConfigManagerProvider, analyticsSenderProvider, hostFactoryProvider, httpClientProvider);
  }

  /**
   * Builds the view model directly from ready-made dependencies, bypassing the providers. Because
   * get delegates here, a change to the view model's constructor signature has to be made in this
   * method and in get together.
   */
  public static OnboardingViewModel newInstance(IPurchaseController purchaseController,
      ResourceManager resourceManager, ISharedPrefWrapper sharedPrefWrapper,
      ObjectMapper objectMapper, IFirebaseRemoteConfigManager firebaseRemoteConfigManager,
      IAnalyticsSender analyticsSender, IHostFactory hostFactory, OkHttpClient httpClient) {
    return new OnboardingViewModel(purchaseController, resourceManager, sharedPrefWrapper, objectMapper, firebaseRemoteConfigManager, analyticsSender, hostFactory, httpClient);
  }
}
