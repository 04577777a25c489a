/*
 * Builds TempVM as a Dagger Factory from providers of PairDeviceWithSharedLinkUseCase and
 * RemoteCamerasController. create stores the two providers, get() resolves them, and newInstance
 * constructs the view model.
 */
package io.evsavan.zalravio.main.presentation.view.sandbox;

import dagger.internal.Factory;

import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.PairDeviceWithSharedLinkUseCase;
import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamerasController;

import javax.inject.Provider;

public final class TempVM_Factory implements Factory<TempVM> {
  private final Provider<PairDeviceWithSharedLinkUseCase> pairDeviceWithSharedLinkUseCaseProvider;

  private final Provider<RemoteCamerasController> remoteCamsControllerProvider;

  public TempVM_Factory(
      Provider<PairDeviceWithSharedLinkUseCase> pairDeviceWithSharedLinkUseCaseProvider,
      Provider<RemoteCamerasController> remoteCamsControllerProvider) {
    this.pairDeviceWithSharedLinkUseCaseProvider = pairDeviceWithSharedLinkUseCaseProvider;
    this.remoteCamsControllerProvider = remoteCamsControllerProvider;
  }

  @Override
  public TempVM get() {
    // Each call resolves both providers and returns a new TempVM. A caller that needs one shared
    // instance must keep it itself.
    return newInstance(pairDeviceWithSharedLinkUseCaseProvider.get(), remoteCamsControllerProvider.get());
  }

  public static TempVM_Factory create(
      Provider<PairDeviceWithSharedLinkUseCase> pairDeviceWithSharedLinkUseCaseProvider,
      Provider<RemoteCamerasController> remoteCamsControllerProvider) {
    return new TempVM_Factory(pairDeviceWithSharedLinkUseCaseProvider, remoteCamsControllerProvider);
  }

  /**
   * Can be called directly with resolved dependencies, which skips the providers entirely.
   */
  public static TempVM newInstance(PairDeviceWithSharedLinkUseCase pairDeviceWithSharedLinkUseCase,
      RemoteCamerasController remoteCamsController) {
    return new TempVM(pairDeviceWithSharedLinkUseCase, remoteCamsController);
  }
}
