/*
 * Builds PtzControllerViewModel instances from two injected use cases plus a device id supplied
 * per call. create stores the two providers, and get(deviceId) resolves both and hands them, with
 * the id, to newInstance, which calls the constructor; the providers are the factory's only state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel;

import dagger.internal.Provider;

import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase;
import io.evsavan.zalravio.cameraControls.domain.usecase.SendPtzCommandUseCase;

public final class PtzControllerViewModel_Factory {
  private final Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider;

  private final Provider<SendPtzCommandUseCase> sendPtzCommandUseCaseProvider;

  private PtzControllerViewModel_Factory(
      Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider,
      Provider<SendPtzCommandUseCase> sendPtzCommandUseCaseProvider) {
    this.getCameraControlsFlowUseCaseProvider = getCameraControlsFlowUseCaseProvider;
    this.sendPtzCommandUseCaseProvider = sendPtzCommandUseCaseProvider;
  }

  /**
   * Resolves both providers on every call, so each view model receives whatever instances the
   * bindings hand out at that moment; deviceId is passed through without any check.
   */
  public PtzControllerViewModel get(String deviceId) {
    return newInstance(getCameraControlsFlowUseCaseProvider.get(), sendPtzCommandUseCaseProvider.get(), deviceId);
  }

  public static PtzControllerViewModel_Factory create(
      Provider<GetCameraControlsFlowUseCase> getCameraControlsFlowUseCaseProvider,
      Provider<SendPtzCommandUseCase> sendPtzCommandUseCaseProvider) {
    return new PtzControllerViewModel_Factory(getCameraControlsFlowUseCaseProvider, sendPtzCommandUseCaseProvider);
  }

  /**
   * Argument order follows the PtzControllerViewModel constructor, with deviceId last.
   */
  public static PtzControllerViewModel newInstance(
      GetCameraControlsFlowUseCase getCameraControlsFlowUseCase,
      SendPtzCommandUseCase sendPtzCommandUseCase, String deviceId) {
    return new PtzControllerViewModel(getCameraControlsFlowUseCase, sendPtzCommandUseCase, deviceId);
  }
}
