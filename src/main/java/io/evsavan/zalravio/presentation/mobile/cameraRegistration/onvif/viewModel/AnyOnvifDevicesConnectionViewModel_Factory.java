/*
 * Builds AnyOnvifDevicesConnectionViewModel instances for Dagger. The graph hands a provider of
 * OnvifDiscoveryManager to create, and each get call asks that provider for a manager and passes
 * it to newInstance, which calls the view model's constructor.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.onvifcamera.network.OnvifDiscoveryManager;

public final class AnyOnvifDevicesConnectionViewModel_Factory implements Factory<AnyOnvifDevicesConnectionViewModel> {
  private final Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider;

  private AnyOnvifDevicesConnectionViewModel_Factory(
      Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider) {
    this.onvifDiscoveryManagerProvider = onvifDiscoveryManagerProvider;
  }

  @Override
  public AnyOnvifDevicesConnectionViewModel get() {
    // The provider is resolved on every call, so whether the manager is shared or new depends on
    // how that provider is scoped.
    return newInstance(onvifDiscoveryManagerProvider.get());
  }

  public static AnyOnvifDevicesConnectionViewModel_Factory create(
      Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider) {
    return new AnyOnvifDevicesConnectionViewModel_Factory(onvifDiscoveryManagerProvider);
  }

  public static AnyOnvifDevicesConnectionViewModel newInstance(
      OnvifDiscoveryManager onvifDiscoveryManager) {
    return new AnyOnvifDevicesConnectionViewModel(onvifDiscoveryManager);
  }
}
