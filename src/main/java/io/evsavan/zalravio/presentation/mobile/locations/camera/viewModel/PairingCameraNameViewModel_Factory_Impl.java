/*
 * Exposes PairingCameraNameViewModel_Factory through the PairingCameraNameViewModel.Factory
 * interface, so callers pass only a camera id. create(String) delegates to get. The static methods
 * wrap a single adapter in an InstanceFactory, which returns that same adapter each time the
 * provider is asked.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PairingCameraNameViewModel_Factory_Impl implements PairingCameraNameViewModel.Factory {
  private final PairingCameraNameViewModel_Factory delegateFactory;

  PairingCameraNameViewModel_Factory_Impl(PairingCameraNameViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PairingCameraNameViewModel create(String cameraId) {
    // The cameraId is forwarded unchanged; checking or defaulting it is left to the view model.
    return delegateFactory.get(cameraId);
  }

  public static Provider<PairingCameraNameViewModel.Factory> create(
      PairingCameraNameViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PairingCameraNameViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same adapter as create(delegateFactory), returned as Dagger's internal Provider type for
   * callers that need that type.
   */
  public static dagger.internal.Provider<PairingCameraNameViewModel.Factory> createFactoryProvider(
      PairingCameraNameViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PairingCameraNameViewModel_Factory_Impl(delegateFactory));
  }
}
