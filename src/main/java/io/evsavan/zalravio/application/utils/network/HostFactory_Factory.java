/*
 * Supplies HostFactory instances to Dagger, each built around the ISharedPrefWrapper that the
 * stored provider returns at the moment get is called.
 */
package io.evsavan.zalravio.application.utils.network;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper;

public final class HostFactory_Factory implements Factory<HostFactory> {
  private final Provider<ISharedPrefWrapper> sharedPrefWrapperProvider;

  private HostFactory_Factory(Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    this.sharedPrefWrapperProvider = sharedPrefWrapperProvider;
  }

  @Override
  public HostFactory get() {
    // The wrapper is resolved on every call, so each HostFactory built here gets whatever the
    // provider returns at that time.
    return newInstance(sharedPrefWrapperProvider.get());
  }

  public static HostFactory_Factory create(
      Provider<ISharedPrefWrapper> sharedPrefWrapperProvider) {
    return new HostFactory_Factory(sharedPrefWrapperProvider);
  }

  public static HostFactory newInstance(ISharedPrefWrapper sharedPrefWrapper) {
    return new HostFactory(sharedPrefWrapper);
  }
}
