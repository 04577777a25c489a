/*
 * Creates FCModelsProvider objects with no arguments. create returns one shared stateless factory
 * rather than a new one.
 */
package io.evsavan.zalravio.application.data.provider;

import dagger.internal.Factory;

public final class FCModelsProvider_Factory implements Factory<FCModelsProvider> {
  @Override
  public FCModelsProvider get() {
    return newInstance();
  }

  public static FCModelsProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FCModelsProvider newInstance() {
    return new FCModelsProvider();
  }

  /**
   * The JVM initializes this holder once, on the first create call.
   */
  private static final class InstanceHolder {
    static final FCModelsProvider_Factory INSTANCE = new FCModelsProvider_Factory();
  }
}
