/*
 * Yields ProfileProviderImpl objects built with no arguments, using one factory shared by all
 * callers of create.
 */
package io.evsavan.zalravio.application.data.provider;

import dagger.internal.Factory;

public final class ProfileProviderImpl_Factory implements Factory<ProfileProviderImpl> {
  /**
   * Never caches: each call constructs a separate ProfileProviderImpl, so callers needing one
   * shared object must scope the binding elsewhere.
   */
  @Override
  public ProfileProviderImpl get() {
    return newInstance();
  }

  public static ProfileProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileProviderImpl newInstance() {
    return new ProfileProviderImpl();
  }

  private static final class InstanceHolder {
    static final ProfileProviderImpl_Factory INSTANCE = new ProfileProviderImpl_Factory();
  }
}
