/*
 * Dagger factory for DeeplinkRepository, which takes no dependencies: create returns one shared
 * factory, while get and newInstance build a new repository on each call.
 */
package io.evsavan.zalravio.deeplink.data.repository;

import dagger.internal.Factory;

public final class DeeplinkRepository_Factory implements Factory<DeeplinkRepository> {
  @Override
  public DeeplinkRepository get() {
    return newInstance();
  }

  public static DeeplinkRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeeplinkRepository newInstance() {
    return new DeeplinkRepository();
  }

  /**
   * The holder class is only initialized when create first reads INSTANCE, so the shared factory
   * is built lazily.
   */
  private static final class InstanceHolder {
    static final DeeplinkRepository_Factory INSTANCE = new DeeplinkRepository_Factory();
  }
}
