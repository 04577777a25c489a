/*
 * Adapts DefaultCameraListViewModel.Factory onto DefaultCameraListViewModel_Factory, with
 * create(locationId) simply forwarding to the delegate's get. The static create wraps one new
 * adapter in Dagger's InstanceFactory, so the resulting Provider hands out that same adapter on
 * every get.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DefaultCameraListViewModel_Factory_Impl implements DefaultCameraListViewModel.Factory {
  private final DefaultCameraListViewModel_Factory delegateFactory;

  DefaultCameraListViewModel_Factory_Impl(DefaultCameraListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DefaultCameraListViewModel create(String locationId) {
    return delegateFactory.get(locationId);
  }

  public static Provider<DefaultCameraListViewModel.Factory> create(
      DefaultCameraListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DefaultCameraListViewModel_Factory_Impl(delegateFactory));
  }
}
