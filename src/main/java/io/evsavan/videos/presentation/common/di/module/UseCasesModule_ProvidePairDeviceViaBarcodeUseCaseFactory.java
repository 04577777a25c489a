/*
 * Builds a PairDeviceViaBarcodeUseCase from three dependencies: a CameraPhoneDevicesApi,
 * Preferences and a PairRequestsRepository, each taken from its own provider. get() resolves them
 * in that order and hands them to the module's providePairDeviceViaBarcodeUseCase through the
 * static helper, which throws a NullPointerException instead of returning null. Unlike most
 * factories here, one dependency is an API type, not a repository. The constructor and create()
 * store references only, so nothing is resolved before get().
 */
package io.evsavan.videos.presentation.common.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesApi;
import io.evsavan.videos.data.api.pairrequests.PairRequestsRepository;
import io.evsavan.videos.domain.usecases.pairing.PairDeviceViaBarcodeUseCase;

import javax.inject.Provider;

public final class UseCasesModule_ProvidePairDeviceViaBarcodeUseCaseFactory implements Factory<PairDeviceViaBarcodeUseCase> {
  private final UseCasesModule module;

  /**
   * This holds the API type itself, which is passed to the module as is; no repository wraps it at
   * this point.
   */
  private final Provider<CameraPhoneDevicesApi> cameraPhoneDevicesApiProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * This is the same repository type the web-monitor pairing factory below uses, through a
   * separate provider.
   */
  private final Provider<PairRequestsRepository> pairRequestsRepositoryProvider;

  public UseCasesModule_ProvidePairDeviceViaBarcodeUseCaseFactory(UseCasesModule module, Provider<CameraPhoneDevicesApi> cameraPhoneDevicesApiProvider, Provider<Preferences> preferencesProvider, Provider<PairRequestsRepository> pairRequestsRepositoryProvider) {
    this.module = module;
    this.cameraPhoneDevicesApiProvider = cameraPhoneDevicesApiProvider;
    this.preferencesProvider = preferencesProvider;
    this.pairRequestsRepositoryProvider = pairRequestsRepositoryProvider;
  }

  @Override
  public PairDeviceViaBarcodeUseCase get() {
    // The three providers are asked left to right, and if one throws, the providers after it and
    // the module method are skipped.
    return providePairDeviceViaBarcodeUseCase(module, cameraPhoneDevicesApiProvider.get(), preferencesProvider.get(), pairRequestsRepositoryProvider.get());
  }

  public static UseCasesModule_ProvidePairDeviceViaBarcodeUseCaseFactory create(UseCasesModule module, Provider<CameraPhoneDevicesApi> cameraPhoneDevicesApiProvider, Provider<Preferences> preferencesProvider, Provider<PairRequestsRepository> pairRequestsRepositoryProvider) {
    return new UseCasesModule_ProvidePairDeviceViaBarcodeUseCaseFactory(module, cameraPhoneDevicesApiProvider, preferencesProvider, pairRequestsRepositoryProvider);
  }

  public static PairDeviceViaBarcodeUseCase providePairDeviceViaBarcodeUseCase(UseCasesModule instance, CameraPhoneDevicesApi cameraPhoneDevicesApi, Preferences preferences, PairRequestsRepository pairRequestsRepository) {
    // Arguments follow the module method's declared order, the API first, then Preferences, then
    // the pairing repository, and a null return throws here.
    return Preconditions.checkNotNull(instance.providePairDeviceViaBarcodeUseCase(cameraPhoneDevicesApi, preferences, pairRequestsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
