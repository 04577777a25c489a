/*
 * Builds AppPackageInfoProviderImpl instances for the dependency graph. create wraps a Context
 * provider, and each get call takes a Context from that provider and passes it to newInstance,
 * which calls the constructor directly.
 */
package io.evsavan.cameraphone.data.providers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppPackageInfoProviderImpl_Factory implements Factory<AppPackageInfoProviderImpl> {
  private final Provider<Context> contextProvider;

  private AppPackageInfoProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPackageInfoProviderImpl get() {
    // The provider is asked on every call, and this factory caches no instance.
    return newInstance(contextProvider.get());
  }

  public static AppPackageInfoProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new AppPackageInfoProviderImpl_Factory(contextProvider);
  }

  public static AppPackageInfoProviderImpl newInstance(Context context) {
    return new AppPackageInfoProviderImpl(context);
  }
}
