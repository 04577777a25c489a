/*
 * Produces PreOrderProviderImpl objects that need no inputs, behind a single shared factory
 * instance.
 */
package io.evsavan.zalravio.application.data.provider;

import dagger.internal.Factory;

public final class PreOrderProviderImpl_Factory implements Factory<PreOrderProviderImpl> {
  @Override
  public PreOrderProviderImpl get() {
    return newInstance();
  }

  public static PreOrderProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry that builds an instance without the factory. get delegates here, so both return a
   * fresh object on every call.
   */
  public static PreOrderProviderImpl newInstance() {
    return new PreOrderProviderImpl();
  }

  private static final class InstanceHolder {
    static final PreOrderProviderImpl_Factory INSTANCE = new PreOrderProviderImpl_Factory();
  }
}
