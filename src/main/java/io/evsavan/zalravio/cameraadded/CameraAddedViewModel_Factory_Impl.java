/*
 * Implements CameraAddedViewModel.Factory by forwarding the camera id list to
 * CameraAddedViewModel_Factory.get, and create wraps a single adapter in an InstanceFactory so
 * each injected provider returns that same object.
 */
package io.evsavan.zalravio.cameraadded;

import dagger.internal.InstanceFactory;

import java.util.List;

import javax.inject.Provider;

public final class CameraAddedViewModel_Factory_Impl implements CameraAddedViewModel.Factory {
  private final CameraAddedViewModel_Factory delegateFactory;

  CameraAddedViewModel_Factory_Impl(CameraAddedViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CameraAddedViewModel create(List<String> cameraId) {
    return delegateFactory.get(cameraId);
  }

  public static Provider<CameraAddedViewModel.Factory> create(
      CameraAddedViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraAddedViewModel_Factory_Impl(delegateFactory));
  }
}
