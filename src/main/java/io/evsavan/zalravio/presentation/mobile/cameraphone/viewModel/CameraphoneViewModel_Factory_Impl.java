/*
 * Adapts a Dagger factory to the CameraphoneViewModel.Factory interface. create passes the initial
 * device rotation and the camera orientation to the delegate, which builds the view model. Both
 * static methods wrap one adapter in an InstanceFactory, so the provider returns that same adapter
 * on every request; createFactoryProvider differs only in returning Dagger's own Provider type.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CameraphoneViewModel_Factory_Impl implements CameraphoneViewModel.Factory {
  private final CameraphoneViewModel_Factory delegateFactory;

  CameraphoneViewModel_Factory_Impl(CameraphoneViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CameraphoneViewModel create(int initialDeviceRotation, int deviceCameraOrientation) {
    return delegateFactory.get(initialDeviceRotation, deviceCameraOrientation);
  }

  public static Provider<CameraphoneViewModel.Factory> create(
      CameraphoneViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraphoneViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CameraphoneViewModel.Factory> createFactoryProvider(
      CameraphoneViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CameraphoneViewModel_Factory_Impl(delegateFactory));
  }
}
