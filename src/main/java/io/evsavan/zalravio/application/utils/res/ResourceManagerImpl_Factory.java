/*
 * Supplies ResourceManagerImpl objects to Dagger. Each get reads a Context from the stored
 * provider and constructs a new manager with it via newInstance.
 */
package io.evsavan.zalravio.application.utils.res;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResourceManagerImpl_Factory implements Factory<ResourceManagerImpl> {
  private final Provider<Context> contextProvider;

  private ResourceManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceManagerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ResourceManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new ResourceManagerImpl_Factory(contextProvider);
  }

  /**
   * Static, so code holding a Context can build the manager without a provider.
   */
  public static ResourceManagerImpl newInstance(Context context) {
    return new ResourceManagerImpl(context);
  }
}
