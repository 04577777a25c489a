/*
 * Creates ProfileProviderImpl objects, which take no constructor arguments, for the class in the
 * application.data.provider package. create hands out one shared factory, but every get call
 * returns a fresh object.
 */
package io.evsavan.zalravio.appcomponent.data.provider;

import dagger.internal.Factory;
import io.evsavan.zalravio.application.data.provider.ProfileProviderImpl;

public final class ProfileProviderImpl_Factory implements Factory<ProfileProviderImpl> {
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
    private static final ProfileProviderImpl_Factory INSTANCE = new ProfileProviderImpl_Factory();
  }
}
