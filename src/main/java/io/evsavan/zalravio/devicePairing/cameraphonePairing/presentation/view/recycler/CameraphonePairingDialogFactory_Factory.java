/*
 * Creates CameraphonePairingDialogFactory objects for Dagger, passing each one an IResourceManager
 * taken from the stored provider.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view.recycler;

import dagger.internal.Factory;

import io.evsavan.zalravio.application.utils.res.IResourceManager;

import javax.inject.Provider;

public final class CameraphonePairingDialogFactory_Factory implements Factory<CameraphonePairingDialogFactory> {
  private final Provider<IResourceManager> resourcesManagerProvider;

  public CameraphonePairingDialogFactory_Factory(
      Provider<IResourceManager> resourcesManagerProvider) {
    this.resourcesManagerProvider = resourcesManagerProvider;
  }

  @Override
  public CameraphonePairingDialogFactory get() {
    // A fresh CameraphonePairingDialogFactory is built on every get(); which resource manager it
    // receives depends on how its provider is scoped.
    return newInstance(resourcesManagerProvider.get());
  }

  public static CameraphonePairingDialogFactory_Factory create(
      Provider<IResourceManager> resourcesManagerProvider) {
    return new CameraphonePairingDialogFactory_Factory(resourcesManagerProvider);
  }

  /**
   * newInstance skips the provider, so callers that already hold an IResourceManager can build the
   * object directly.
   */
  public static CameraphonePairingDialogFactory newInstance(IResourceManager resourcesManager) {
    return new CameraphonePairingDialogFactory(resourcesManager);
  }
}
