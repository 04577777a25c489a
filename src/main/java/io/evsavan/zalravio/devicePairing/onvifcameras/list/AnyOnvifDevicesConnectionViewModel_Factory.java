/*
 * Supplies AnyOnvifDevicesConnectionViewModel to Dagger from a single OnvifDiscoveryManager
 * provider. create stores the provider, get() resolves it, and newInstance calls the constructor.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras.list;

import dagger.internal.Factory;

import io.evsavan.onvifcamera.network.OnvifDiscoveryManager;

import javax.inject.Provider;

public final class AnyOnvifDevicesConnectionViewModel_Factory implements Factory<AnyOnvifDevicesConnectionViewModel> {
  private final Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider;

  public AnyOnvifDevicesConnectionViewModel_Factory(
      Provider<OnvifDiscoveryManager> onvifDiscoveryManagerProvider) {
    this.onvifDiscoveryManagerProvider = onvifDiscoveryManagerProvider;
  }

  @Override
  public AnyOnvifDevicesConnectionViewModel get() {
    // The provider is asked only here, not in create or the constructor, so the discovery manager
    // is resolved lazily and again on each call, and each call yields a fresh view model.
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
