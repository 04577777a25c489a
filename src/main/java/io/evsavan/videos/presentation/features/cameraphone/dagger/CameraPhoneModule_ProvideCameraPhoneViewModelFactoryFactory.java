/*
 * Builds a CameraPhoneViewModelFactory by drawing all eleven dependencies from their providers and
 * passing them, in a fixed order, to the module's provide method. Each get() asks every provider
 * again, so scoped providers decide which objects are shared, and unscoped ones yield new objects
 * on each call. The static provide method is the single place where the argument order is set, and
 * it rejects a null result.
 */
package io.evsavan.videos.presentation.features.cameraphone.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.api.battery.BatteryStatusRepository;
import io.evsavan.videos.domain.parcers.LinkParser;
import io.evsavan.videos.domain.repositories.SharingLinkRemoteConfigRepository;
import io.evsavan.videos.domain.usecases.CheckPremiumFromCacheUseCase;
import io.evsavan.videos.domain.usecases.UpdateProfileCacheEveryFifteenSeconds;
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase;
import io.evsavan.videos.domain.usecases.router.GetCameraListUseCase;
import io.evsavan.videos.presentation.common.coroutines.CoroutineDispatchers;
import io.evsavan.videos.presentation.common.rx.schedulers.RxSchedulers;
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneNavigator;
import io.evsavan.videos.presentation.features.cameraphone.viewmodel.CameraPhoneViewModelFactory;
import javax.inject.Provider;

/**
 * Wraps CameraPhoneModule.provideCameraPhoneViewModelFactory(); get() calls the module every time, so a single instance depends on
 * the DoubleCheck wrapper in the component.
 */
public final class CameraPhoneModule_ProvideCameraPhoneViewModelFactoryFactory implements Factory<CameraPhoneViewModelFactory> {
  /**
   * Holds the module whose provide method does the actual construction.
   */
  private final CameraPhoneModule module;

  /**
   * Each provider field matches one parameter of the module method. The order of the fields has no
   * effect; only the order of the call in provideCameraPhoneViewModelFactory counts.
   */
  private final Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<Preferences> sharedPreferencesProvider;

  private final Provider<LinkParser> linkParserProvider;

  private final Provider<UpdateProfileCacheEveryFifteenSeconds> updateProfileCacheEveryFifteenSecondsProvider;

  /**
   * The navigator also comes through a provider, so whether the view model factory gets the same
   * navigator as the fragment depends on how that provider is scoped.
   */
  private final Provider<CameraPhoneNavigator> cameraPhoneNavigatorProvider;

  private final Provider<GetCameraListUseCase> getCameraListUseCaseProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  private final Provider<CheckPremiumFromCacheUseCase> checkPremiumStatusProvider;

  private final Provider<SharingLinkRemoteConfigRepository> sharingLinkRemoteConfigRepositoryProvider;

  private final Provider<BatteryStatusRepository> batteryStatusRepositoryProvider;

  /**
   * Stores providers only; no dependency is created until get().
   */
  public CameraPhoneModule_ProvideCameraPhoneViewModelFactoryFactory(CameraPhoneModule module, Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<Preferences> sharedPreferencesProvider, Provider<LinkParser> linkParserProvider, Provider<UpdateProfileCacheEveryFifteenSeconds> updateProfileCacheEveryFifteenSecondsProvider, Provider<CameraPhoneNavigator> cameraPhoneNavigatorProvider, Provider<GetCameraListUseCase> getCameraListUseCaseProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<CheckPremiumFromCacheUseCase> checkPremiumStatusProvider, Provider<SharingLinkRemoteConfigRepository> sharingLinkRemoteConfigRepositoryProvider, Provider<BatteryStatusRepository> batteryStatusRepositoryProvider) {
    this.module = module;
    this.pairDeviceViaBarcodeUseCaseProvider = pairDeviceViaBarcodeUseCaseProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.linkParserProvider = linkParserProvider;
    this.updateProfileCacheEveryFifteenSecondsProvider = updateProfileCacheEveryFifteenSecondsProvider;
    this.cameraPhoneNavigatorProvider = cameraPhoneNavigatorProvider;
    this.getCameraListUseCaseProvider = getCameraListUseCaseProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.checkPremiumStatusProvider = checkPremiumStatusProvider;
    this.sharingLinkRemoteConfigRepositoryProvider = sharingLinkRemoteConfigRepositoryProvider;
    this.batteryStatusRepositoryProvider = batteryStatusRepositoryProvider;
  }

  @Override
  public CameraPhoneViewModelFactory get() {
    // Providers are read left to right, so if building one dependency fails, the ones after it are
    // not built and no view model factory results.
    return provideCameraPhoneViewModelFactory(module, pairDeviceViaBarcodeUseCaseProvider.get(), rxSchedulersProvider.get(), sharedPreferencesProvider.get(), linkParserProvider.get(), updateProfileCacheEveryFifteenSecondsProvider.get(), cameraPhoneNavigatorProvider.get(), getCameraListUseCaseProvider.get(), coroutineDispatchersProvider.get(), checkPremiumStatusProvider.get(), sharingLinkRemoteConfigRepositoryProvider.get(), batteryStatusRepositoryProvider.get());
  }

  /**
   * Only forwards to the constructor, with the same arguments in the same order.
   */
  public static CameraPhoneModule_ProvideCameraPhoneViewModelFactoryFactory create(CameraPhoneModule module, Provider<PairDeviceViaBarcodeUseCase> pairDeviceViaBarcodeUseCaseProvider, Provider<RxSchedulers> rxSchedulersProvider, Provider<Preferences> sharedPreferencesProvider, Provider<LinkParser> linkParserProvider, Provider<UpdateProfileCacheEveryFifteenSeconds> updateProfileCacheEveryFifteenSecondsProvider, Provider<CameraPhoneNavigator> cameraPhoneNavigatorProvider, Provider<GetCameraListUseCase> getCameraListUseCaseProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<CheckPremiumFromCacheUseCase> checkPremiumStatusProvider, Provider<SharingLinkRemoteConfigRepository> sharingLinkRemoteConfigRepositoryProvider, Provider<BatteryStatusRepository> batteryStatusRepositoryProvider) {
    return new CameraPhoneModule_ProvideCameraPhoneViewModelFactoryFactory(module, pairDeviceViaBarcodeUseCaseProvider, rxSchedulersProvider, sharedPreferencesProvider, linkParserProvider, updateProfileCacheEveryFifteenSecondsProvider, cameraPhoneNavigatorProvider, getCameraListUseCaseProvider, coroutineDispatchersProvider, checkPremiumStatusProvider, sharingLinkRemoteConfigRepositoryProvider, batteryStatusRepositoryProvider);
  }

  /**
   * Usable without a factory object by a caller that already holds the dependencies; a null from
   * the module becomes a NullPointerException with the message below.
   */
  public static CameraPhoneViewModelFactory provideCameraPhoneViewModelFactory(CameraPhoneModule instance, PairDeviceViaBarcodeUseCase pairDeviceViaBarcodeUseCase, RxSchedulers rxSchedulers, Preferences sharedPreferences, LinkParser linkParser, UpdateProfileCacheEveryFifteenSeconds updateProfileCacheEveryFifteenSeconds, CameraPhoneNavigator cameraPhoneNavigator, GetCameraListUseCase getCameraListUseCase, CoroutineDispatchers coroutineDispatchers, CheckPremiumFromCacheUseCase checkPremiumStatus, SharingLinkRemoteConfigRepository sharingLinkRemoteConfigRepository, BatteryStatusRepository batteryStatusRepository) {
    // Each value is matched to the module method by position, so this argument list must follow
    // that method's parameter order.
    return Preconditions.checkNotNull(instance.provideCameraPhoneViewModelFactory(pairDeviceViaBarcodeUseCase, rxSchedulers, sharedPreferences, linkParser, updateProfileCacheEveryFifteenSeconds, cameraPhoneNavigator, getCameraListUseCase, coroutineDispatchers, checkPremiumStatus, sharingLinkRemoteConfigRepository, batteryStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
