/*
 * Produces FCTypesProvider objects that need no dependencies. One stateless factory is shared
 * through a holder class that loads on first use, while each get call builds a new provider.
 */
package io.evsavan.zalravio.appcomponent.data.provider;

import dagger.internal.Factory;

public final class FCTypesProvider_Factory implements Factory<FCTypesProvider> {
  @Override
  public FCTypesProvider get() {
    return newInstance();
  }

  public static FCTypesProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FCTypesProvider newInstance() {
    return new FCTypesProvider();
  }

  private static final class InstanceHolder {
    private static final FCTypesProvider_Factory INSTANCE = new FCTypesProvider_Factory();
  }
}
