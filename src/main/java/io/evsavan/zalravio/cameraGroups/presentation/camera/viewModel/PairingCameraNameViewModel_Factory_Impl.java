/*
 * Implements PairingCameraNameViewModel.Factory by forwarding create(cameraId) to the delegate
 * factory's get. The static create builds one adapter and wraps it in Dagger's InstanceFactory, so
 * every get on the returned Provider yields that single adapter rather than a new one.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PairingCameraNameViewModel_Factory_Impl implements PairingCameraNameViewModel.Factory {
  private final PairingCameraNameViewModel_Factory delegateFactory;

  PairingCameraNameViewModel_Factory_Impl(PairingCameraNameViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PairingCameraNameViewModel create(String cameraId) {
    return delegateFactory.get(cameraId);
  }

  public static Provider<PairingCameraNameViewModel.Factory> create(
      PairingCameraNameViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new PairingCameraNameViewModel_Factory_Impl(delegateFactory));
  }
}
