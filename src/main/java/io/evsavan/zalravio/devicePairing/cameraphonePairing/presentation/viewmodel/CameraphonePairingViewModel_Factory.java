/*
 * Supplies CameraphonePairingViewModel objects to Dagger from four stored providers: the
 * shared-link pairing use case, a Telegram controller, the camera management repository and the
 * resource manager. create stores the providers in a new factory, and get() resolves all four and
 * hands them to newInstance. newInstance calls the view model constructor in that same argument
 * order and can also be called directly when the dependencies are already resolved.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;
import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.PairDeviceWithSharedLinkUseCase;
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository;
import io.evsavan.zalravio.support.view.ITelegramController;

import javax.inject.Provider;

public final class CameraphonePairingViewModel_Factory implements Factory<CameraphonePairingViewModel> {
  private final Provider<PairDeviceWithSharedLinkUseCase> pairDeviceWithSharedLinkUseCaseProvider;

  private final Provider<ITelegramController> telegramControllerProvider;

  private final Provider<ICameraManagementRepository> cameraManagementRepositoryProvider;

  private final Provider<IResourceManager> resourceManagerProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until get() runs.
   */
  public CameraphonePairingViewModel_Factory(
      Provider<PairDeviceWithSharedLinkUseCase> pairDeviceWithSharedLinkUseCaseProvider,
      Provider<ITelegramController> telegramControllerProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    this.pairDeviceWithSharedLinkUseCaseProvider = pairDeviceWithSharedLinkUseCaseProvider;
    this.telegramControllerProvider = telegramControllerProvider;
    this.cameraManagementRepositoryProvider = cameraManagementRepositoryProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public CameraphonePairingViewModel get() {
    // The four providers are queried left to right on every call, so each get() returns a new view
    // model. A provider that throws stops construction before the constructor runs.
    return newInstance(pairDeviceWithSharedLinkUseCaseProvider.get(), telegramControllerProvider.get(), cameraManagementRepositoryProvider.get(), resourceManagerProvider.get());
  }

  public static CameraphonePairingViewModel_Factory create(
      Provider<PairDeviceWithSharedLinkUseCase> pairDeviceWithSharedLinkUseCaseProvider,
      Provider<ITelegramController> telegramControllerProvider,
      Provider<ICameraManagementRepository> cameraManagementRepositoryProvider,
      Provider<IResourceManager> resourceManagerProvider) {
    return new CameraphonePairingViewModel_Factory(pairDeviceWithSharedLinkUseCaseProvider, telegramControllerProvider, cameraManagementRepositoryProvider, resourceManagerProvider);
  }

  public static CameraphonePairingViewModel newInstance(
      PairDeviceWithSharedLinkUseCase pairDeviceWithSharedLinkUseCase,
      ITelegramController telegramController,
      ICameraManagementRepository cameraManagementRepository, IResourceManager resourceManager) {
    // Argument order mirrors the constructor's parameter order. Because all four types differ, a
    // reorder shows up as a compile error rather than a silent swap.
    return new CameraphonePairingViewModel(pairDeviceWithSharedLinkUseCase, telegramController, cameraManagementRepository, resourceManager);
  }
}
