/*
 * Adapts CameraListViewModel_Factory to the CameraListViewModel.Factory interface, with create
 * forwarding the three ids to the delegate's get. The static create wraps one adapter in an
 * InstanceFactory, so every request for that provider returns the same adapter object.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CameraListViewModel_Factory_Impl implements CameraListViewModel.Factory {
  private final CameraListViewModel_Factory delegateFactory;

  CameraListViewModel_Factory_Impl(CameraListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CameraListViewModel create(String idLocation, String idRoom, String selectedCameraId) {
    return delegateFactory.get(idLocation, idRoom, selectedCameraId);
  }

  public static Provider<CameraListViewModel.Factory> create(
      CameraListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraListViewModel_Factory_Impl(delegateFactory));
  }
}
